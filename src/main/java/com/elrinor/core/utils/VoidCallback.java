/*
 * A no-argument callback, run when an SDK start completes.
 */
package com.elrinor.core.utils;

public interface VoidCallback {
    void exec();
}
