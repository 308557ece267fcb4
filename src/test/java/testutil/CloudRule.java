package testutil;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import stubs.CloudServer;

/**
 * The cloud stand-in with the example's data, pointed at by sspapi.domain during a test.
 */
public class CloudRule extends ExternalResource {

    public CloudServer cloud;

    @Override
    protected void before() throws Exception {
        cloud = CloudServer.start(0, Paths.get("stubs/cloud"));
        System.setProperty("sspapi.domain", cloud.address());
    }

    @Override
    protected void after() {
        cloud.stop();
        System.clearProperty("sspapi.domain");
    }
}
