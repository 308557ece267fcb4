/*
 * Mutable per-request ad parameters, such as placement id, count, accepted image and template
 * sizes, video playback policy, channel and section ids, floor price, user id and extra info. Each
 * field has a plain getter and setter with no checks, and a field that is never set keeps the
 * default declared here. The int constants name the values meant for autoPlayPolicy and
 * videoPlayPolicy.
 */
package com.obverex.api;

public class SAAllianceAdParams {

    private String posId = null;            // 广告位 ID
    /**
     * Defaults to 1. The setter stores zero or negative counts unchanged.
     */
    private int adCount = 1;                // 拉取广告的数量，默认是1
    /**
     * All four size fields stay 0 until their setters are called.
     */
    private int imageAcceptedWidth = 0;     // 接收的图片宽度
    private int imageAcceptedHeight = 0;    // 接收的图片高度
    private int expressViewAcceptedWidth = 0;       // 模板广告的宽度
    private int expressViewAcceptedHeight = 0;      // 模板广告的高度

    public final static int AUTO_PLAY_POLICY_WIFI = 0;      // 在wifi环境下允许视频自动播放
    public final static int AUTO_PLAY_POLICY_ALWAYS = 1;    // 在任何联网情况下允许视频自动播放
    public final static int AUTO_PLAY_POLICY_NEVER = 2;     // 不允许自动播放

    /**
     * The video constants reuse the values 0 to 2 that the auto-play constants also use, so a
     * stored int only has meaning against its own field. For example, 0 is AUTO_PLAY_POLICY_WIFI
     * in autoPlayPolicy but VIDEO_PLAY_POLICY_UNKNOWN in videoPlayPolicy.
     */
    public final static int VIDEO_PLAY_POLICY_UNKNOWN = 0;  // 未设置
    public final static int VIDEO_PLAY_POLICY_AUTO = 1;     // 视频播放策略，自动播放模式
    public final static int VIDEO_PLAY_POLICY_MANUAL = 2;   // 视频播放策略，手动点击模式

    private boolean isVideoMuted = true;    // 是否设置视频初始为静音状态
    /**
     * setAutoPlayPolicy does not check its argument against the constants. A call such as
     * setAutoPlayPolicy(5) stores 5.
     */
    private int autoPlayPolicy = AUTO_PLAY_POLICY_ALWAYS;         // 自动播放策略
    private int videoPlayPolicy = VIDEO_PLAY_POLICY_AUTO;        // 点击视频的播放策略
    private int maxDuration = 15;           // 播放时长限制 默认为15

    private String sid = "";                // 渠道Id
    private String sectionid = "";          // 版块Id
    private int live = -1;

    /**
     * A public field with no accessors, read and written directly. It defaults to false.
     */
    public boolean isTempPosId = false;

    /** 底价 */
    private String bidFloor = "1";
    /**
     * Kept apart from isVideoMuted: getMute/setMute touch only this field and
     * isVideoMuted/setVideoMuted only the other. Both start true, and changing one leaves the
     * other as it was.
     */
    private boolean isMute = true;
    /**
     * Belongs to this request object only. It is independent of the static
     * SAAllianceAdInitParams.enableShake, and neither setter writes the other.
     */
    private boolean enableShake = true;
    private int spostype = 0;
    private String userId = "";//定义用户自身的userid
    private String extraInfo = "";//扩展字段

    public boolean isEnableShake
            () {
        return enableShake;

    }

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;

    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public int getAdCount() {

        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public boolean getMute() {

        return isMute;

    }

    public void setMute(boolean isMute) {

        this.isMute = isMute;

    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public void setImageAcceptedWidth(int imageAcceptedWidth) {
        this.imageAcceptedWidth = imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public void setImageAcceptedHeight(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public int getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public void setExpressViewAcceptedWidth(int expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    public int getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public void setExpressViewAcceptedHeight(int expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        isVideoMuted = videoMuted;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    /**
     * Defaults to -1 until setLive is called.
     */
    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    /**
     * The floor price is held as text, "1" by default. It is not parsed here, so any string,
     * including null, is stored and returned as given.
     */
    public String getBidFloor() {
        return bidFloor;
    }

    public void setBidFloor(String bidFloor) {
        this.bidFloor = bidFloor;
    }

    public int getSpostype() {
        return spostype;
    }

    public void setSpostype(int spostype) {
        this.spostype = spostype;
    }

    //获取自定义的userid
    public String getUserId() {
        return userId;
    }

    /**
     * Separate from the user id set through SAAllianceAdInitParams.Builder. Nothing here copies
     * one into the other.
     */
    public void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }



}
