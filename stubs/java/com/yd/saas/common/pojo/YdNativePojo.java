/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.pojo;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One ad of the old native list: its material, and the app's views that the network binds. */
public abstract class YdNativePojo {

    private double videoDuration;
    private String title;
    private String desc;
    private String iconUrl;
    private String imgUrl;
    private List<String> imgList;
    private String btnText;
    private int ecpm;
    private VideoEventListener videoEventListener;

    public View getAdView() {
        return null;
    }

    public void bindViewGroup(ViewGroup container) {
    }

    public void bindClickViews(List<View> clickViews) {
    }

    public void render() {
    }

    public CustomizeVideo getCustomVideo() {
        return null;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    /** A video the app plays itself. */
    public abstract static class CustomizeVideo {
    }

    public interface VideoEventListener {
        void onVideoStart(YdNativePojo ad);

        void onVideoPaused(YdNativePojo ad);

        void onVideoResumed(YdNativePojo ad);

        void onVideoComplete(YdNativePojo ad);

        void onVideoError(YdNativePojo ad);
    }
}
