/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util;

import java.util.List;

public final class Check {

    private Check() {
    }

    /** The first non-null item; null for a null or empty list, or one of nulls only. */
    public static <T> T findFirstNonNull(List<T> list) {
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
