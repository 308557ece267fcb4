/*
 * The four states of an app download that AdDetails keeps; AdViewBinder checks only PAUSE.
 */
package com.obverex.core.base.type;

public enum DownloadStatus {
    START,
    DOING,
    PAUSE,
    FINISH
}
