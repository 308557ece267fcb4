/*
 * Stand-in for the DM SDK (com.domob.sdk): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("dm.<code id>", prices in fen) and ads show as placeholder
 * panels (stubs.StubAd).
 */
package com.domob.sdk.common.config;

/** One ad request: its code id and options. */
public class DMAdConfig {

    private String requestId;
    private String codeId;
    private int rewardTime;
    private String thirdUserId;
    private int width;
    private int height;

    public DMAdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public DMAdConfig setRewardTime(int seconds) {
        this.rewardTime = seconds;
        return this;
    }

    public DMAdConfig setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    /** The template's size in dp. */
    public DMAdConfig setTemplateViewSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
