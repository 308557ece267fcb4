/*
 * Describes one native ad's content, such as images, text, ecpm and app info, plus calls to bind
 * it to views, register for events and release it.
 */
package org.milador.april.interfaces;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public interface MgNativeInfo {

    int getAdType();

    String getMainImageUrl();

    List<String> getImageUrlList();

    String getIconUrl();

    String getTitle();

    int getEcpm();

    String getVideoUrl();

    String getDescription();

    String getCallToAction();

    boolean isNativeExpress();

    Bitmap getAdLogo();

    Bitmap getAdLogoBitmap();

    String getAdLogoUrl();

    View getAdMediaView();

    /**
     * Returns null unless an implementation overrides it.
     */
    default View getVideoView(){
        return null;
    }

    NativeAdAppInfo nativeAdAppInfo();

    void prepare(MgNativePrepareInfo prepareInfo);

    void setOnNativeExpressAdListener(MgNativeEventListener eventListener);

    void release();
}
