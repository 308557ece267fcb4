/*
 * Stand-in for the mediation SDK (com.yd.saas): its S2S engine (ads bought through its own
 * server-side bidding). Not the real SDK; only the members the project calls. Loads answer from
 * the fill table ("s2s.<tagid>", prices in fen) and ads show as placeholder panels (stubs.StubAd).
 */
package com.yd.saas.s2s.sdk.ad.video.fullscreen;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;

import java.util.UUID;

import stubs.StubAd;

/** Loads one full-screen video for a source: the server's ad at its bid price, or no fill. */
public class S2SFullVideoAD {

    static final String NETWORK = "s2s";
    private final OnS2SFullVideoADListener listener;
    private final boolean cache;
    private S2SFullVideoADManager manager;

    public S2SFullVideoAD(OnS2SFullVideoADListener listener, boolean cache) {
        this.listener = listener;
        this.cache = cache;
    }

    public void loadAd(AdSource source) {
        Integer price = StubAd.fill(NETWORK, source.tagid);
        StubAd.log(NETWORK, "load " + source.tagid + (cache ? " for the cache" : ""));
        StubAd.post(() -> {
            if (price == null) {
                listener.onFullVideoAdFailed(new YdError(StubAd.NO_FILL, "no fill for " + source.tagid));
                return;
            }
            AdInfoPoJo ad = new AdInfoPoJo();
            ad.price = price;
            ad.creative.cid = UUID.randomUUID().toString();
            ad.adPool = source.adPool;
            ad.place_id = source.place_id;
            manager = new S2SFullVideoADManager(listener, source.tagid, ad);
            listener.onLoad(manager);
        });
    }

    public void destroy() {
        manager = null;
    }
}
