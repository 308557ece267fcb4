/*
 * Wraps a FeedAd together with a separately supplied view as a BaseNativeAd. A destroyed flag
 * makes destroy run only once and, after that, turns bid reports into no-ops and makes getAdEcpm
 * return 0. uuShow, uuDismiss and uuClick forward SDK events into the base hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import com.mgmobiy.sdk.core.scene.FeedAd;

public final class MGUUNativeAd extends BaseNativeAd<FeedAd> {
  private final FeedAd feedAd;
  private final View adView;
  /**
   * Set only by destroy and never reset.
   */
  private boolean destroyed;

  public MGUUNativeAd(final FeedAd feedAd, final View adView) {
    super(feedAd);
    this.feedAd = feedAd;
    this.adView = adView;
  }

  @Override public View getAdView() {
    return adView;
  }

  public void uuShow() {
    onShow();
  }

  public void uuDismiss() {
    onDismiss();
  }

  public void uuClick() {
    onClick();
  }

  @Override protected void setBiddingResult(final boolean isWin, int winPrice, final int secondPrice, int loseAdnId) {
    if (destroyed) {
      return;
    }
    if (isWin) {
      // Negative prices are clamped to 0 (for example, -5 becomes 0). A win reports secondPrice; a
      // loss reports winPrice.
      feedAd.bidWin("other", Math.max(secondPrice, 0));
    } else {
      feedAd.bidLoss(1, "other", Math.max(winPrice, 0));
    }
  }

  @Override public int getAdEcpm() {
    if (destroyed) {
      return 0;
    }
    return feedAd.getPrice();
  }

  /**
   * A repeat call returns early, so the base destroy and feedAd.destroy each run once.
   */
  @Override public void destroy() {
    if (destroyed) {
      return;
    }
    destroyed = true;
    super.destroy();
    feedAd.destroy();
  }
}
