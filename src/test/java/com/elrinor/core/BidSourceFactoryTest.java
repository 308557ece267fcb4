/*
 * Checks that addAvailableBidSources fills a list only with sources for the channels of an
 * AdPlatform whose config has isBid 1 and that have a source class for the requested ad type. It
 * also checks that the optional decorator sees every source in order and that its return value is
 * what gets added. config() gives each channel the few fields a source needs.
 */
package com.elrinor.core;

import static org.junit.Assert.assertEquals;

import com.elrinor.core.reward.MGFFRewardBidSource;
import com.elrinor.core.utils.model.AdConfig;
import com.elrinor.core.utils.model.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BidSourceFactoryTest {

    /**
     * The tests treat isBid 1 as a channel joining the auction and 0 as one staying out.
     */
    private static AdConfig config(String slotId, int isBid) {
        AdConfig config = new AdConfig();
        config.setAppId("app");
        config.setSlotId(slotId);
        config.setAppKey("key");
        config.setIsBid(isBid);
        return config;
    }

    @Test
    public void onlyBiddingChannelsWithASourceOfTheTypeEnterTheAuction() {
        AdPlatform platform = new AdPlatform();
        platform.setFw(config("fw-slot", 1));
        // ky has isBid 0, so it must be absent from both lists, even though it has a config.
        platform.setKy(config("ky-slot", 0));
        platform.setJt(config("jt-slot", 1));
        platform.setWm(config("wm-slot", 1));
        List<AllBidSource> decorated = new ArrayList<>();

        List<AllBidSource> rewards = new ArrayList<>();
        // The decorator records each source and returns it unchanged, so the list it builds must
        // equal the result list, element for element and in order.
        BidAdapterHelper.addAvailableBidSources(rewards, platform, BidSourceFactory.AdType.REWARD, source -> {
            decorated.add(source);
            return source;
        });
        List<AllBidSource> banners = new ArrayList<>();
        // With a null decorator, the sources are added as built.
        BidAdapterHelper.addAvailableBidSources(banners, platform, BidSourceFactory.AdType.BANNER, null);

        // The first reward source is an MGFFRewardBidSource built from fw's config, which is the
        // only bidding channel listed first.
        assertEquals(MGFFRewardBidSource.class, rewards.get(0).getClass());
        assertEquals("fw-slot", rewards.get(0).getSlotId());
        assertEquals(rewards, decorated);
        // fw, jt and wm all bid, but only fw yields a banner source, so the list holds exactly
        // one.
        assertEquals("jt and wm have no banner", 1, banners.size());
    }
}
