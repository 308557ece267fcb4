/*
 * InstallStateTracker calls onSuccess with the finished File, or onFailure with the HTTP status or
 * -1 and the exception's text.
 */
package com.obverex.callback;

/**
 * The end of a download: the downloaded file, or why it failed.
 */
public interface DownloadCallback {

    void onSuccess(Object data);

    void onFailure(int errorCode, String errorMessage);
}
