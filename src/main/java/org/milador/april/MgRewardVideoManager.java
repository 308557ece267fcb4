/*
 * Loads rewarded videos through the YdVideo class and passes its callbacks on to an
 * OnRewardVideoListener. Each load stores the ad in a shared field and, once the video is
 * prepared, gives the caller an MgRewardVideo handle tied to that load. mgRewardVideoShow and
 * onMgBannerDestroy work on the field, that is, the most recent load. userId and customData go out
 * with the request, and the reward check callback hands a customData string back to the caller.
 */
package org.milador.april;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdVideo;

import org.milador.april.interfaces.OnRewardVideoListener;

public class MgRewardVideoManager {


    /**
     * The JVM creates the single instance lazily and thread-safely on the first getInstance call.
     */
    private static final class SInstanceHolder {
        static final MgRewardVideoManager sInstance = new MgRewardVideoManager();
    }

    private MgRewardVideoManager() {
    }

    public static MgRewardVideoManager getInstance() {
        return MgRewardVideoManager.SInstanceHolder.sInstance;
    }

    private YdVideo ydVideo;

    /**
     * This short form passes empty strings for userId and customData.
     */
    public void loadRewardVideo(Context context, String placeId, OnRewardVideoListener rewardVideoListener) {
        loadRewardVideo(context, placeId, "", "", rewardVideoListener);
    }


    public void loadRewardVideo(Context context, String placeId, String userId, String customData,
                                OnRewardVideoListener rewardVideoListener) {
        // This replaces any earlier ydVideo without destroying it. Every MgRewardVideo handle
        // acts on the ad of its own load.
        final YdVideo[] own = new YdVideo[1];
        // own is a one-slot array so the anonymous listeners, built before the YdVideo exists, can
        // reach it once build() returns.
        own[0] = ydVideo = new YdVideo.Builder(context)
                .setKey(placeId)
                .setUserId(userId)
                .setCustomData(customData)
                .setAdViewVideoCheckListener(new AdViewVideoCheckListener() {
                    @Override
                    public void onVideoCheckReward(String customData) {
                        rewardVideoListener.onVideoCheckReward(customData);
                    }

                }).setVideoListener(new AdViewVideoListener() {
                    @Override
                    public void onAdShow() {
                        rewardVideoListener.onShow();
                    }

                    @Override
                    public void onAdClose() {
                        rewardVideoListener.onClose();
                    }

                    @Override
                    public void onVideoPrepared() {
                        rewardVideoListener.onLoad(new OnRewardVideoListener.MgRewardVideo() {
                            @Override
                            public int getEcpm() {
                                // This load's ad, also after a newer load or onMgBannerDestroy.
                                return own[0].getEcpm();
                            }

                            @Override
                            public boolean isAdReady() {
                                return own[0].isReady();
                            }

                            @Override
                            public void show(Activity activity) {
                                // The Activity argument is not used, and show does nothing until
                                // the ad reports that it is ready.
                                if (own[0].isReady()) {
                                    own[0].show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onVideoCompleted() {
                        rewardVideoListener.onPlayFinished();
                    }

                    @Override
                    public void onVideoReward(double amount) {
                        // The amount arrives as a double and the cast drops the fraction, so 2.7
                        // becomes 2 and 0.5 becomes 0.
                        rewardVideoListener.onReward((int) amount);
                    }

                    @Override
                    public void onSkipVideo() {

                    }

                    @Override
                    public void onAdClick(String adId) {
                        rewardVideoListener.onClick();
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        rewardVideoListener.onError(error.getMsg());
                    }
                })
                .build();
        // The request comes after own[0] and the field are set, so callbacks fired during it see
        // this load's ad.
        ydVideo.requestRewardVideo();
    }

    /**
     * Plays the most recent load only if it exists and is ready; otherwise it does nothing.
     */
    public void mgRewardVideoShow() {
        if (ydVideo != null && ydVideo.isReady()) {
            ydVideo.show();
        }
    }

    /**
     * Destroys only the ad held in the field and clears it, so calling it again does nothing.
     */
    public void onMgBannerDestroy() {
        if (ydVideo != null) {
            ydVideo.destroy();
            ydVideo = null;
        }
    }

}
