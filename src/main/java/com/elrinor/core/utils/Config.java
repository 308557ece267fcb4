/*
 * A plain mutable static, written by API.initConfig and read afterwards.
 */
package com.elrinor.core.utils;

/**
 * The media's app id, set by API.initConfig; every report record built after it carries it.
 */
public final class Config {

    public static String APP_ID;

    private Config() {
    }
}
