/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.saas.bean;

import com.yd.saas.config.utils.json.annotations.FieldAlias;

/**
 * One network source of a placement, as yd-slots.json gives it ({"adv_id": 7, "app_id": ...,
 * "app_key": ..., "tagid": ..., "price": ..., "c2s": true}); Yson maps the keys onto the fields.
 * Prices are in fen.
 */
public class AdSource {

    /** The network's id (7 Sigmob, 21 Tanx, ...). */
    public int adv_id;
    public String app_id;
    public String app_key;
    /** The network's slot id. */
    public String tagid;
    /** A mix-native source's style: "native" (self-render, the default) or "express" (template). */
    public String style;
    public String token;
    public String buyer_id;
    public String req_id;
    public String creative_id;
    public String place_id;
    public String group_id;
    public String test_id;
    public String adPool;
    /** Client-side bidding: the network's own price counts, else price does. */
    @FieldAlias("c2s")
    public boolean isC2SBidAd;
    public boolean isSDKBidAd;
    public boolean isCacheAd;
    public int price;
    public int bidfloor;
    /** 1 tap tips, 2 shake, 6 shake area; 0 none. */
    public int hotspot_type;
    public int scale_type;

    public boolean isHotSpot() {
        return hotspot_type > 0;
    }

    public boolean needShowShakeTips() {
        return hotspot_type == 2;
    }
}
