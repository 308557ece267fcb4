/*
 * Loads a Sigmob splash ad and shows it in a container supplied by the base adapter. handle
 * initializes the SDK, builds a WindSplashAdRequest for the source's tagid, and creates
 * mWindSplashAD with the inner SBSpreadListener, which relays SDK callbacks to the base events. On
 * a successful load the listener hands the base adapter a callback that shows the ad into the
 * group it receives. The show happens only when that callback gets a non-null group.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@Advertiser(keyClass={WindSplashAdRequest.class},value=7)
public class SBSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
	private final static String TAG = CommConstant.getClassTag("SB", SBSpreadAdapter.class);

	// Created in the init callback and read by biddingResult, destroy and the listener, all of
	// which skip their work while it is null.
	private WindSplashAD mWindSplashAD;

	@Override
	public void handle(final Activity activity) {
		LogcatUtil.d(TAG, "handle");
		// Nothing loads unless SDK init reports TRUE; otherwise the load fails.
		SBAdManagerHolder.init(getContext(), getAdSource().app_id, getAdSource().app_key, success -> {
			if (success != Boolean.TRUE) {
				disposeError(new YdError(20412, "sigmob init fail"));
				return;
			}
			WindSplashAdRequest request = new WindSplashAdRequest(getAdSource().tagid, "", null);
			request.setDisableAutoHideAd(true);
			request.setFetchDelay(5);
			mWindSplashAD = new WindSplashAD(request, new SBSpreadListener());
			if (getAdSource().isSDKBidAd) {
				mWindSplashAD.loadAd(getAdSource().token);
			} else {
				mWindSplashAD.loadAd();
			}
		});
	}

	@Override
	public void biddingResult(boolean isBiddingSuccess, int winBidPrice, int secondPrice, int failAdn) {
		// Bid results before the splash ad exists are ignored; otherwise wins report both prices,
		// and losses always give low price as the reason.
		if (mWindSplashAD == null) {
			return;
		}
		if (isBiddingSuccess) {
			Map<String, Object> options = new HashMap();
			options.put("AUCTION_PRICE", winBidPrice); // 出价
			options.put("HIGHEST_LOSS_PRICE", secondPrice); // 竞败出价

			// 币种默认"CNY"
			options.put("CURRENCY", "CNY");
			mWindSplashAD.sendWinNotificationWithInfo(options);

		} else {
			Map<String, Object> options = new HashMap();
			options.put("AUCTION_PRICE", winBidPrice);
			options.put("CURRENCY", "CNY");
			options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
			String adnId;
			// Same network-code table as the interstitial adapters: for instance 2 maps to "3", 3
			// to "4", and anything unlisted to "10001".
			switch (failAdn) {
				case 1:
					adnId = "2";
					break;
				case 2:
					adnId = "3";
					break;
				case 3:
					adnId = "4";
					break;
				case 6:
					adnId = "5";
					break;
				case 7:
					adnId = "1";
					break;
				case 11:
					adnId = "6";
					break;
				default:
					adnId = "10001";
					break;
			}
			options.put("ADN_ID", adnId);
			mWindSplashAD.sendLossNotificationWithInfo(options);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		if (!isCache() && mWindSplashAD != null) {
			mWindSplashAD.destroy();
			mWindSplashAD = null;
		}
	}

	// Inner class so its callbacks can reach the adapter's event methods, TAG and mWindSplashAD
	// directly.
	class SBSpreadListener implements WindSplashADListener {

		SBSpreadListener() {
		}

		@Override
		public void onSplashAdShow(String placementId) {
			LogcatUtil.d(TAG, "onSplashAdShow");
			onShowEvent();
		}

		@Override
		public void onSplashAdLoadSuccess(String placementId) {
			LogcatUtil.d(TAG, "onSplashAdLoadSuccess");
			if (getAdSource().isC2SBidAd && mWindSplashAD != null) {
				try {
					setECPM((int) Double.parseDouble(mWindSplashAD.getEcpm()));
				} catch (Throwable e) {
					LogcatUtil.debug(e);
				}
			}
			// The first argument is null and the show is deferred to this callback. It shows only
			// when both the ad and the provided group are non-null, and for client-side bids it
			// first re-sends the truncated eCPM as the bid price.
			onSpreadLoadedEvent(null, group -> {
				if (mWindSplashAD != null && group != null) {
					if (getAdSource().isC2SBidAd) {
						try {
							mWindSplashAD.setBidEcpm((int) Double.parseDouble(mWindSplashAD.getEcpm()));
						} catch (Throwable e) {
							LogcatUtil.debug(e);
						}
					}
					mWindSplashAD.show(group);
				}
			});
		}

		@Override
		public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
			LogcatUtil.d(TAG, "onSplashAdLoadFail, windAdError: " + windAdError.getMessage()+", s: " + placementId);
			// Unlike the interstitial adapters, splash errors pass the SDK's own code and message
			// without the 20412 wrapper code.
			disposeError(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
		}

		@Override
		public void onSplashAdShowError(WindAdError windAdError, String placementId) {
			LogcatUtil.d(TAG, "onSplashAdShowError, windAdError: " + windAdError.getMessage()+", s: " + placementId);
			onAdFailed(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
		}

		@Override
		public void onSplashAdClick(String placementId) {
			LogcatUtil.d(TAG, "onSplashAdClick");
			onClickedEvent();
		}

		@Override
		public void onSplashAdClose(String placementId) {
			LogcatUtil.d(TAG, "onSplashAdClose");
			onClosedEvent();
		}

		@Override
		public void onSplashAdSkip(String placementId) {
			LogcatUtil.d(TAG, "onSplashAdSkip");
			// Skipping the splash is reported to the base adapter as a close.
			onClosedEvent();
		}
	}

}
