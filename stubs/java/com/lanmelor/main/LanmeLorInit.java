/*
 * Stand-in for the LanmeLor SDK (com.lanmelor.main), which the MG network (38) adapters call: not
 * the real SDK; only the members the project calls. Its start keeps the device's OAID and starts
 * the SDK's tracking upload (the project's own com.lanmelor.UploadServer); its feed ads load from
 * the fill table ("lanmelor.<code id>", prices in fen), show as placeholder panels (stubs.StubAd)
 * and dispatch their events' tracking URLs, from tracking.json beside info.LanmeLorFeedAd.
 */
package com.lanmelor.main;

import android.content.Context;

import com.lanmelor.UploadServer;
import com.lanmelor.model.SDKCache;
import com.lanmelor.start.LanmeLorLogUtil;

import org.telrarix.ad.sdk.utils.AndroidOAIDUtils;

import stubs.StubAd;

public final class LanmeLorInit {

    private static final String NETWORK = "lanmelor";
    private static final LanmeLorInit INSTANCE = new LanmeLorInit();
    private boolean uploading;

    private LanmeLorInit() {
    }

    public static LanmeLorInit getInstance() {
        return INSTANCE;
    }

    public void setENABLE_LOGCAT(boolean enable) {
        LanmeLorLogUtil.enabled = enable;
    }

    /**
     * Starts the SDK: keeps the device's OAID, starts the tracking upload once, then answers. The
     * two switches, which the project passes as false, change nothing here.
     */
    public void initSDK(Context context, String appId, String secret, boolean switchA, boolean switchB,
                        LanmeLorNative.LanmeLorInitCallBack callback) {
        StubAd.log(NETWORK, "init " + appId);
        AndroidOAIDUtils.get(context, oaid -> SDKCache.getInstance().setValue("oaid", oaid));
        synchronized (this) {
            if (!uploading) {
                uploading = true;
                LanmeLorDispatcher.dispatcher(new UploadServer(), null);
            }
        }
        callback.onFinish();
    }
}
