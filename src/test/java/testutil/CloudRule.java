/*
 * Gives each test the same cloud server, started once per JVM on a free port. Before each test it
 * is re-pointed at that test's data directory, its request log is cleared, and its address is
 * published as a system property. The default uncaught-exception handler found at that moment is
 * restored after the test.
 */
package testutil;

import org.junit.rules.ExternalResource;

import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.CloudServer;

/**
 * The cloud stand-in during a test, pointed at by sspapi.domain: one server, so one address, for
 * the whole run (an SDK that has started keeps the address it started with), serving the test's
 * data (the example's by default). A crash handler that the test's SDK registers is undone after.
 */
public class CloudRule extends ExternalResource {

    /**
     * Static, so every rule instance in the JVM reuses the one server.
     */
    private static CloudServer shared;

    private final Path dataDir;
    private Thread.UncaughtExceptionHandler handler;
    public CloudServer cloud;

    public CloudRule() {
        this(Paths.get("stubs/cloud"));
    }

    public CloudRule(Path dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    protected void before() throws Exception {
        if (shared == null) {
            // Port 0 lets the server take any free port, and address() reports the one chosen.
            shared = CloudServer.start(0, dataDir);
        }
        cloud = shared;
        cloud.serve(dataDir);
        cloud.requests().clear();
        System.setProperty("sspapi.domain", cloud.address());
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    protected void after() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
