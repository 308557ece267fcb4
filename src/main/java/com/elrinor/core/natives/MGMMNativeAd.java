package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mgmobim.core.ad.recycler.RecyclerAdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one RecyclerAdData; getAdView, bid results and ecpm all come from that single ad.
 */
public class MGMMNativeAd extends BaseNativeAd<RecyclerAdData> {
  private final RecyclerAdData recyclerAdData;
  private final Context context;
  private static final String EXPECT_COST_PRICE = "expectCostPrice";
  private static final String HIGHEST_LOSS_PRICE = "highestLossPrice";
  private static final String WIN_PRICE = "winPrice";
  private static final String LOSS_REASON = "lossReason";

  public MGMMNativeAd(Context context, RecyclerAdData recyclerAdData) {
    super(recyclerAdData);
    this.recyclerAdData = recyclerAdData;
    this.context = context;
  }

  @Override
  public View getAdView() {
    return recyclerAdData.getAdView();
  }

  /**
   * On a win, winPrice and secondPrice are sent as expectCostPrice and highestLossPrice. On a
   * loss, winPrice is sent with a fixed lossReason; secondPrice and loseAdnId are not used.
   */
  @Override protected void setBiddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
    Map<String, Object> objectMap = new HashMap<>();
    if (isWin) {
      objectMap.put(EXPECT_COST_PRICE, winPrice);
      objectMap.put(HIGHEST_LOSS_PRICE, secondPrice);
      recyclerAdData.sendWinNotification(objectMap);
    } else {
      objectMap.put(WIN_PRICE, winPrice);
      objectMap.put(LOSS_REASON, 1);
      recyclerAdData.sendLossNotification(objectMap);
    }
  }

  @Override public int getAdEcpm() {
    if (recyclerAdData != null) {
      try {
        // A decimal like "12.5" is cut to 12. Any failure while reading or parsing ecpm returns 0
        // (for example, null data).
        return (int) Double.parseDouble(recyclerAdData.getData().getEcpm());
      } catch (Throwable ignored) {
      }
    }
    return 0;
  }

  public void msShow() {
    onShow();
  }

  public void msDismiss() {
    onDismiss();
  }

  public void msClick() {
    onClick();
  }

  public void render(RecyclerAdData feedExpressAdData, Context context) {
    // The context must be an Activity, or this throws ClassCastException.
    feedExpressAdData.render((Activity) context);
  }

  @Override public void destroy() {
    super.destroy();
    if (recyclerAdData != null) {
      recyclerAdData.destroy();
    }
  }
}
