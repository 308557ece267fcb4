/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.natives;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.StubAd;

/**
 * One self-render ad (an image ad that opens a page): its texts, and the app's views bound to it.
 * It is exposed once its container is on screen; its click and creative views click it.
 */
public class WindNativeAdData {

    private static final String NETWORK = "sigmob";
    private final String placementId;

    WindNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    /** 1 is a video ad; this one is an image ad. */
    public int getAdPatternType() {
        return 2;
    }

    /** 1 is an app download; this one opens a page. */
    public int getInteractionType() {
        return 0;
    }

    /** An image ad has no video to play in the media view. */
    public void bindMediaView(ViewGroup container, NativeADMediaListener listener) {
    }

    public void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        List<View> clickable = new ArrayList<>(clickViews);
        clickable.addAll(creativeViews);
        for (View view : clickable) {
            view.setOnClickListener(v -> {
                StubAd.log(NETWORK, "click " + placementId);
                listener.onAdClicked();
            });
        }
        Runnable exposed = () -> {
            StubAd.log(NETWORK, "show " + placementId);
            listener.onAdExposed();
        };
        if (container.isAttachedToWindow()) {
            StubAd.post(exposed);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    StubAd.post(exposed);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public String getTitle() {
        // The texts here are fixed values made from the network and the placement id, unlike the
        // SDK, where they come from the ad that the load returned.
        return NETWORK + " " + placementId;
    }

    public String getDesc() {
        return "A Sigmob native ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return "Learn more";
    }

    public List<SigImage> getImageList() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    /** Only a download ad has app info. */
    public AdAppInfo getAdAppInfo() {
        return null;
    }

    public void destroy() {
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
