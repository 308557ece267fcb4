/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.common.util.feature.Size;

import java.util.List;

public interface NativeMaterial {

    Size getSize();

    int getAdType();

    boolean isNativeAppAd();

    String getMainImageUrl();

    List<String> getImageUrlList();

    String getTitle();

    String getDescription();

    String getIconUrl();

    View getAdMediaView();

    Bitmap getAdLogo();

    Bitmap getAdLogoBitmap();

    String getAdLogoUrl();

    String getCallToAction();

    double getVideoDuration();

    String getVideoUrl();

    NativeAdAppInfo getAdAppInfo();
}
