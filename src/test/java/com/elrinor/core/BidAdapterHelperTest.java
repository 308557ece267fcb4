/*
 * Tests how BidAdapterHelper turns an auction and its aftermath into report records appended to a
 * caller's list. appendResultReport reads an AdBidManager.BidResult against the source list, while
 * appendShowAndConsume and appendClick add records for one chosen source. Each stub from source()
 * carries one fixed AdInfoBean. records() flattens the appended beans into a single
 * "channel:action=value" string, so a whole report is checked in one assertion. The second test
 * calls each append twice on the same list to pin down which records repeat and which are kept to
 * one.
 */
package com.elrinor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.model.AdInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BidAdapterHelperTest {

    /**
     * Builds an AllBidSource that is always ready and priced 0, and whose load, show, destroy and
     * callback setter do nothing. Its AdInfoBean is built once from the channel and slot id, so
     * every adInfoBean() call returns the same object.
     */
    static AllBidSource source(AdChannel channel, String slotId) {
        AdInfoBean bean = new AdInfoBean(slotId, channel, "channel-app", "1.0", "oaid", "android-id");
        return new AllBidSource() {
            public String getAdName() { return channel.name(); }
            public String getSlotId() { return slotId; }
            public void loadADFun(Context context, AdBidManager.AdBidCallback callback) { }
            public boolean isReady() { return true; }
            public void show(Activity activity, ViewGroup container) { }
            public void destroy() { }
            public void setAdEventCallback(AdEventCallback callback) { }
            public AdInfoBean adInfoBean() { return bean; }
            public double getPrice() { return 0; }
        };
    }

    /**
     * Writes each bean as channel:action=value, with a space between beans, and trims the last
     * space; an empty list yields "".
     */
    private static String records(List<AdInfoBean> beans) {
        StringBuilder text = new StringBuilder();
        for (AdInfoBean bean : beans) {
            text.append(bean.getAdChannel()).append(':').append(bean.getAction()).append('=').append(bean.getValue()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void resultReportAnswersEachResponseAndNoticesEachPricedSource() {
        // The three sources sit at indices 0, 1 and 2, and the price map and response set below
        // refer to them by those indices.
        List<AllBidSource> sources = Arrays.asList(source(AdChannel.mg, "1"), source(AdChannel.fw, "2"), source(AdChannel.ky, "3"));
        Map<Integer, Double> prices = new HashMap<>();
        prices.put(0, 120.4);
        prices.put(2, 300.0);
        // Index 2 wins at 300.0, and indices 0 and 2 responded. Index 1 is in neither the map nor
        // the set, so the expected report has no fw record at all.
        AdBidManager.BidResult result = new AdBidManager.BidResult(2, 300.0, prices, new HashSet<>(Arrays.asList(0, 2)));
        List<AdInfoBean> beans = new ArrayList<>();

        BidAdapterHelper.appendResultReport(sources, result, beans);

        // Records follow source order, each response before its notice. The loser's fail notice
        // carries its price 120.4 as 120, without the fraction, and the winner's notice carries
        // 300.
        assertEquals("mg:D_RESPONSE=1 mg:D_FAIL_NOTICE=120 ky:D_RESPONSE=1 ky:D_WIN_NOTICE=300", records(beans));
        beans.clear();
        // A result with winner -1 and null map and set must append nothing, rather than fail on
        // the nulls.
        BidAdapterHelper.appendResultReport(sources, new AdBidManager.BidResult(-1, -1, null, null), beans);
        assertTrue(beans.isEmpty());
    }

    @Test
    public void showAndConsumeAreRecordedOncePerSourceAndEachClickIs() {
        AllBidSource winner = source(AdChannel.fw, "2");
        List<AdInfoBean> beans = new ArrayList<>();

        // Two show calls for one source leave a single D_SHOW and a single D_CONSUMER, with the
        // passed 300 as the consume value, while each of the two clicks is kept.
        BidAdapterHelper.appendShowAndConsume(winner, beans, 300);
        BidAdapterHelper.appendShowAndConsume(winner, beans, 300);
        BidAdapterHelper.appendClick(winner, beans);
        BidAdapterHelper.appendClick(winner, beans);

        assertEquals("fw:D_SHOW=1 fw:D_CONSUMER=300 fw:D_CLICK=1 fw:D_CLICK=1", records(beans));
        // The position id of the record comes from the source's slot id, "2".
        assertEquals("2", beans.get(0).getAdPosId());
    }
}
