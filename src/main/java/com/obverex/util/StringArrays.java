/*
 * A string array helper that reports whether every entry has text.
 */
package com.obverex.util;

public final class StringArrays {

    private StringArrays() {
    }

    /** Whether every string is neither null nor empty. */
    public static boolean allNotEmpty(String[] values) {
        // An empty array passes, since the loop never runs.
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
