/*
 * Lowercase constants, so name() is exactly the string that reports carry.
 */
package com.elrinor.core.utils;

/**
 * The auction's channels, in the order their sources enter it; the name is what reports carry.
 */
public enum AdChannel {
    mg, ms, fw, szyd, wm, yt, jt, ky, uu
}
