/*
 * Builds a bid source for an ad type and channel by reflection. It derives a class name from the
 * type's package and class segment plus a per-channel prefix, loads that class if it is packaged,
 * and calls a public constructor with the channel config's ids. Every failure, from a missing
 * argument or unsupported pairing to an absent class or failed constructor, yields null with a log
 * line, so callers just skip that channel.
 */
package com.elrinor.core;

import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.model.AdConfig;

public final class BidSourceFactory {

    private BidSourceFactory() {
    }

    public enum AdType {
        REWARD("reward", "Reward"),
        BANNER("banner", "Banner"),
        INTERSTITIAL("interstitial", "Interstitial"),
        SPLASH("splash", "Splash"),
        NATIVE("natives", "Native");

        /**
         * packageName gives the package segment and classSegment the type part of the class name,
         * so NATIVE with ky yields com.elrinor.core.natives.MGKKNativeBidSource.
         */
        private final String packageName;
        private final String classSegment;

        AdType(String packageName, String classSegment) {
            this.packageName = packageName;
            this.classSegment = classSegment;
        }
    }

    public static AllBidSource create(AdType adType, AdChannel channel, AdConfig config) {
        if (adType == null || channel == null || config == null)
            return null;
        String prefix = classPrefix(channel);
        if (prefix == null)
            return null;
        if (!supports(adType, channel))
            return null;

        // REWARD with mg gives com.elrinor.core.reward.MgRewardBidSource. BANNER with fw gives
        // com.elrinor.core.banner.MGFFBannerBidSource.
        String className = "com.elrinor.core." + adType.packageName + "." + prefix
                + adType.classSegment + "BidSource";
        try {
            Class<?> cls = Class.forName(className);
            if (!AllBidSource.class.isAssignableFrom(cls)) {
                SDKLogUtil.e(TAG, className + " does not implement AllBidSource");
                return null;
            }
            try {
                // The three-string constructor (appId, slotId, appKey) is tried first, with the
                // two-string one as a fallback. If that one is missing too, its
                // NoSuchMethodException falls to the outer catch and null is returned.
                java.lang.reflect.Constructor<?> ctor = cls.getConstructor(
                        String.class, String.class, String.class);
                return (AllBidSource) ctor.newInstance(
                        config.getAppId(), config.getSlotId(), config.getAppKey());
            } catch (NoSuchMethodException ignored) {
                java.lang.reflect.Constructor<?> ctor = cls.getConstructor(
                        String.class, String.class);
                return (AllBidSource) ctor.newInstance(
                        config.getAppId(), config.getSlotId());
            }
        } catch (ClassNotFoundException e) {
            SDKLogUtil.d(TAG, "source not packaged, skip: " + channel + "/" + adType);
            return null;
        } catch (Throwable e) {
            SDKLogUtil.e(TAG, "create source failed: " + channel + "/" + adType, e);
            return null;
        }
    }

    private static boolean supports(AdType adType, AdChannel channel) {
        if (adType == AdType.BANNER) {
            // Banner sources are not built for jt or wm, while all other pairings go on to the
            // class lookup.
            return channel != AdChannel.jt && channel != AdChannel.wm;
        }
        return true;
    }

    private static String classPrefix(AdChannel channel) {
        switch (channel) {
            case mg: return "Mg";
            case fw: return "MGFF";
            case ky: return "MGKK";
            case uu: return "MGUU";
            case yt: return "MGHX";
            case ms: return "MGMM";
            case szyd: return "MGSZ";
            case jt: return "MGJJ";
            case wm: return "MGWW";
            // A channel with no prefix here gets null and no source.
            default: return null;
        }
    }

    private static final String TAG = "BidSourceFactory";
}
