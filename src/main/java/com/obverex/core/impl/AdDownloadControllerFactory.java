/*
 * A process-wide registry from ad request id to AdDownloadController, held in a ConcurrentHashMap
 * so that any thread can register and look up.
 */
package com.obverex.core.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdDownloadControllerFactory {

    private static final AdDownloadControllerFactory INSTANCE = new AdDownloadControllerFactory();

    private final Map<String, AdDownloadController> controllers = new ConcurrentHashMap<>();

    private AdDownloadControllerFactory() {
    }

    public static AdDownloadControllerFactory getInstance() {
        return INSTANCE;
    }

    public void register(String requestId, AdDownloadController controller) {
        // A second register with the same id replaces the earlier controller; a null id or
        // controller throws, as ConcurrentHashMap allows no nulls, and get throws on a null id
        // too.
        controllers.put(requestId, controller);
    }

    /** The controller of that ad request, or null. */
    public AdDownloadController get(String requestId) {
        return controllers.get(requestId);
    }
}
