/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory.listener;

import com.shu.priory.config.AdError;

/** A load's answer, and the download dialog's choices. */
public interface IFLYBaseAdListener<T> {
    void onAdLoaded(T data);

    void onAdFailed(AdError error);

    void onConfirm();

    void onCancel();

    void onDownloading();
}
