/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.rest;

/** The SDK's settings from its server; this stand-in has none. */
public class ConfigHelper {

    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    /** Whether a network may start on a worker thread: never here, so starts keep their order. */
    public boolean canThreadInit(int advertiserId) {
        return false;
    }
}
