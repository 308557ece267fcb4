package org.telrarix.ad.sdk.core.ssp;

import android.content.Context;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.ssp.handler.ClickHandler;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * @Package org.telrarix.ad.sdk.core.ssp
 * @ClassName: ActionChip
 * @Description: 行为芯片
 */
public class ActionChip {

    private static final String TAG = "ActionChip";

    private AdCore adCore;

    private AdInfoDTO adInfoDTO;

    private SuperAdListener superAdListener;

    /**
     * This is true only while execute() is inside ClickHandler.execute, and it guards against
     * nested or repeated clicks on this chip.
     */
    private boolean isRun = Boolean.FALSE;


    public ActionChip(AdCore adCore, AdInfoDTO adInfoDTO, SuperAdListener superAdListener) {
        this.adCore = adCore;
        this.adInfoDTO = adInfoDTO;
        this.superAdListener = superAdListener;
    }


    public void execute(Context context) {
        LogUtils.d(TAG, "Task Ad Click");
        // Only the outermost call runs ClickHandler. A call made while an earlier one is still
        // inside ClickHandler returns at once, and the flag is cleared only after ClickHandler
        // returns.
        if (isRun) {
            LogUtils.d(TAG, "Task Ad is Run");
            return;
        }
        this.isRun = true;
        LogUtils.d(TAG, "Task Ad is Start");
        ClickHandler.INSTANCE.execute(context, adCore, adInfoDTO, superAdListener);
        LogUtils.d(TAG, "Task Ad is Finish");
        this.isRun = false;
    }

}
