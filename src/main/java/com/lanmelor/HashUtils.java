/*
 * One static helper that hashes a byte array with MD5 and writes the digest as lowercase hex.
 */
package com.lanmelor;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private HashUtils() {
    }

    /** The MD5 of the bytes as 32 hex digits. */
    public static String md5(byte[] bytes) {
        try {
            // Signum 1 reads the digest as a positive number, and %032x pads it back to 32 digits,
            // so a digest starting with byte 0x0a still gives a string starting "0a".
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
