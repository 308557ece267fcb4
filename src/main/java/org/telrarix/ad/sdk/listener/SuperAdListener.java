/*
 * The events shown here are fired from two places. ClickHandler reports deeplinkClick,
 * callLinkClick, startDown, endDown, startInstall and endInstall as a click moves along its path.
 * SemiStealthView reports clicks when its icon is tapped and closeAd when its close mark is
 * pressed.
 */
package org.telrarix.ad.sdk.listener;

/**
 * Every event of one ad inside the SDK (show, click, download, install, playback, bid notices).
 * Each method does nothing by default; INSTANCE is the listener of an ad that has none yet.
 */
public interface SuperAdListener {

    SuperAdListener INSTANCE = new SuperAdListener() {
    };

    default void shows() {
    }

    default void clicks() {
    }

    default void deeplinkClick() {
    }

    default void callLinkClick() {
    }

    default void activation() {
    }

    /**
     * Sent as soon as a download is queued, before any bytes arrive.
     */
    default void startDown() {
    }

    default void stopDown() {
    }

    default void continueDown() {
    }

    default void deleteDown() {
    }

    /**
     * Sent only when the download produced a file.
     */
    default void endDown() {
    }

    default void startInstall() {
    }

    /**
     * Sent once the expected package, or any package if none is named, is added.
     */
    default void endInstall() {
    }

    default void startPlay() {
    }

    default void stopPlay() {
    }

    default void endPlay() {
    }

    default void closeAd() {
    }

    default void skipped() {
    }

    default void reward() {
    }

    default void winNoticeArray() {
    }

    default void failNoticeArray() {
    }
}
