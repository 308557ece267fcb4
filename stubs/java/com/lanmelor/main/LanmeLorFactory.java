/*
 * Stand-in for the LanmeLor SDK (com.lanmelor.main): not the real SDK; only the members the project
 * calls (see LanmeLorInit).
 */
package com.lanmelor.main;

public final class LanmeLorFactory {

    private static final LanmeLorFactory INSTANCE = new LanmeLorFactory();

    private LanmeLorFactory() {
    }

    public static LanmeLorFactory get() {
        return INSTANCE;
    }

    public LanmeLorNative createLanmeLorAdNative() {
        return new LanmeLorNative();
    }
}
