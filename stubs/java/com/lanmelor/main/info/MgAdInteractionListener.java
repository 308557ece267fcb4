/*
 * Stand-in for the LanmeLor SDK (com.lanmelor.main): not the real SDK; only the members the project
 * calls (see LanmeLorInit).
 */
package com.lanmelor.main.info;

public interface MgAdInteractionListener {
    void onClicked();

    void onAdShow();

    void onDislikeClicked();

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();

    void onRenderSuccess();

    void onRenderFail(String message);
}
