/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.recycler;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAdSlot;

import java.util.Collections;

public class RecyclerMixAdEventLoader {

    private final Context context;
    private final MgmsAdSlot slot;
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MgmsAdSlot slot, RecyclerAdLoadListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(data -> listener.onLoadedSuccess(Collections.singletonList(new RecyclerAdData(context, data))),
                listener::onLoadFail);
    }
}
