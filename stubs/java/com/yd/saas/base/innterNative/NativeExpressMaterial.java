/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.innterNative;

import android.graphics.Bitmap;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.common.util.feature.Size;

import java.util.List;

/** A template ad's material: the network's view is all of it, so the rest is empty. */
public abstract class NativeExpressMaterial implements NativeMaterial {

    @Override
    public Size getSize() {
        return new Size(0, 0);
    }

    @Override
    public boolean isNativeAppAd() {
        return false;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public Bitmap getAdLogoBitmap() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public NativeAdAppInfo getAdAppInfo() {
        return null;
    }
}
