/*
 * Sends ad event tracking beacons by filling placeholders in tracking URLs and issuing a GET for
 * each. Every public up* method looks up one event's URL list from the ad info and passes it to
 * requestUrls. Inside the callback handed to adCore.proxyExecution, requestUrls builds one Macro
 * from the device config (OAID, Android ID), optional click data and the ad's price, title and
 * advertiser name. For each non-empty URL it draws a fresh UUID request id, substitutes the
 * placeholders in fillUrl and sends the request. Click coordinates come from bindTouchTracker,
 * which stores a ClickData on the view as a tag; upClick(View) reads it back, so the tracker must
 * be bound before the user touches the view.
 */
package org.telrarix.ad.sdk.core.ssp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elrinor.dynamic.sdk.R;

import java.util.List;
import java.util.UUID;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.MD5Util;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 广告统计埋点芯片
 * 对统计链接中的宏进行替换后以 GET 请求上报
 *
 * 支持的宏：
 * __TS__ : 毫秒时间戳
 * __TS1__ : 秒时间戳
 * __OS__ : 系统类型
 * __OAID__ / __OAIDMD5__ / __OAID_MD5__ : oaid 及其 MD5
 * __ANDROID_ID__ : androidid
 * __REQUESTID__ / __REQUEST_ID__ : 每次上报生成的请求ID
 * __PRICE__ / __PRICE1__ : 广告价格
 * __CLICK_ID__ : 点击ID
 * __clickDownX__ / __clickDownY__ : 按下时坐标（相对于自身View）
 * __clickUpX__ / __clickUpY__ : 抬起时坐标（相对于自身View）
 * __clickDownX1__ / __clickDownY1__ : 按下时坐标（相对于屏幕）
 * __clickUpX1__ / __clickUpY1__ : 抬起时坐标（相对于屏幕）
 * __SLD__
 * __X_MAX_ACC__ / __Y_MAX_ACC__ / __Z_MAX_ACC__
 * __TURN_X__ / __TURN_Y__ / __TURN_Z__ / __TURN_TIME__
 * __P_DURATION__ / __P_RATE__
 * __ADN_TYPE__ / __ADN_NAME__ : 广告源类型、名称
 * __AD_N__ : 广告主名称
 * __AD_TI__ : 广告标题
 * __AD_ECPM__ : 广告 eCPM
 */
public class StatisticsChip {
    private static final String TAG = "StatisticsChip";
    /**
     * Key for View.setTag(int, Object); Android requires such keys to be app resource ids, which
     * is why an R.id value is used rather than an arbitrary int.
     */
    private static final int TAG_KEY_CLICK_DATA = R.id.mobi_view_tag_click_data;
    /**
     * Shared instance; the class keeps no per-instance fields, so every call works only from its
     * arguments.
     */
    public static final StatisticsChip INSTANCE = new StatisticsChip();

    /**
     * 辅助统计宏信息
     */
    private static class Macro {
        /**
         * All fields start as "" so an unset value still yields a non-null replacement in fillUrl;
         * OAID, ANDROID_ID, price, adEcpm, adN and adTi are filled by requestUrls, the rest by
         * ClickData.mergeTo.
         */
        public String OAID = "";
        public String ANDROID_ID = "";
        public String clickDownX = "";
        public String clickDownY = "";
        public String clickUpX = "";
        public String clickUpY = "";
        public String clickDownX1 = "";
        public String clickDownY1 = "";
        public String clickUpX1 = "";
        public String clickUpY1 = "";
        public String clickId = "";
        public String sld = "";
        public String xMaxAcc = "";
        public String yMaxAcc = "";
        public String zMaxAcc = "";
        public String turnX = "";
        public String turnY = "";
        public String turnZ = "";
        public String turnTime = "";
        public String pDuration = "";
        public String pRate = "";
        public String price = "";
        public String price1 = "";
        public String adnType = "";
        public String adnName = "";
        public String adN = "";
        public String adTi = "";
        public String adEcpm = "";

        /**
         * Used only for the debug log in fillUrl, so every macro value of a report can be checked
         * against the final URL.
         */
        @Override
        public String toString() {
            return "Macro{" +
                    "OAID='" + OAID + '\'' +
                    ", ANDROID_ID='" + ANDROID_ID + '\'' +
                    ", clickDownX='" + clickDownX + '\'' +
                    ", clickDownY='" + clickDownY + '\'' +
                    ", clickUpX='" + clickUpX + '\'' +
                    ", clickUpY='" + clickUpY + '\'' +
                    ", clickDownX1='" + clickDownX1 + '\'' +
                    ", clickDownY1='" + clickDownY1 + '\'' +
                    ", clickUpX1='" + clickUpX1 + '\'' +
                    ", clickUpY1='" + clickUpY1 + '\'' +
                    ", clickId='" + clickId + '\'' +
                    ", sld='" + sld + '\'' +
                    ", xMaxAcc='" + xMaxAcc + '\'' +
                    ", yMaxAcc='" + yMaxAcc + '\'' +
                    ", zMaxAcc='" + zMaxAcc + '\'' +
                    ", turnX='" + turnX + '\'' +
                    ", turnY='" + turnY + '\'' +
                    ", turnZ='" + turnZ + '\'' +
                    ", turnTime='" + turnTime + '\'' +
                    ", pDuration='" + pDuration + '\'' +
                    ", pRate='" + pRate + '\'' +
                    ", price='" + price + '\'' +
                    ", price1='" + price1 + '\'' +
                    ", adnType='" + adnType + '\'' +
                    ", adnName='" + adnName + '\'' +
                    ", adN='" + adN + '\'' +
                    ", adTi='" + adTi + '\'' +
                    ", adEcpm='" + adEcpm + '\'' +
                    '}';
        }
    }

    /**
     * Maps both null and "" to "", because String.replace throws NullPointerException on a null
     * replacement and would abort the whole chain.
     */
    private static String safeStr(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Returns a new URL string with each known placeholder replaced literally; placeholders not
     * listed here stay in the URL unchanged.
     */
    private String fillUrl(Macro macro, String requestId, String url) {
        LogUtils.d(TAG, "原-统计上报:" + requestId + "=>" + url);
        LogUtils.d(TAG, "Macro ================== " + macro.toString());
        String OAID = macro.OAID;
        String ANDROID_ID = macro.ANDROID_ID;

        // One clock read feeds both timestamps so they agree; for thisTime 12345, TS is "12345"
        // and TS1 is "12" because integer division drops the remainder.
        long thisTime = System.currentTimeMillis();
        String TS = String.valueOf(thisTime);
        String TS1 = String.valueOf(thisTime / 1000);

        // Order is safe here because no placeholder is a substring of another one (for example
        // "__TS1__" does not contain "__TS__"). An empty OAID gives "" for both MD5 placeholders
        // rather than the hash of an empty string. The same requestId fills both spellings of the
        // request-id placeholder.
        url = url.replace("__TS__", TS)
                .replace("__TS1__", TS1)
                .replace("__OS__", "0") //0:android
                .replace("__ANDROID_ID__", safeStr(ANDROID_ID))
                .replace("__OAID__", safeStr(OAID))
                .replace("__OAIDMD5__", TextUtils.isEmpty(OAID) ? "" : MD5Util.encrypt(OAID))
                .replace("__OAID_MD5__", !TextUtils.isEmpty(OAID) ? MD5Util.encrypt(OAID) : "")
                .replace("__REQUESTID__", requestId)
                .replace("__REQUEST_ID__", requestId)
                .replace("__PRICE__", safeStr(macro.price))
                .replace("__PRICE1__", safeStr(macro.price1))
                .replace("__CLICK_ID__", safeStr(macro.clickId))
                .replace("__clickDownX__", safeStr(macro.clickDownX))
                .replace("__clickDownY__", safeStr(macro.clickDownY))
                .replace("__clickUpX__", safeStr(macro.clickUpX))
                .replace("__clickUpY__", safeStr(macro.clickUpY))
                .replace("__clickDownX1__", safeStr(macro.clickDownX1))
                .replace("__clickDownY1__", safeStr(macro.clickDownY1))
                .replace("__clickUpX1__", safeStr(macro.clickUpX1))
                .replace("__clickUpY1__", safeStr(macro.clickUpY1))
                .replace("__SLD__", safeStr(macro.sld))
                .replace("__X_MAX_ACC__", safeStr(macro.xMaxAcc))
                .replace("__Y_MAX_ACC__", safeStr(macro.yMaxAcc))
                .replace("__Z_MAX_ACC__", safeStr(macro.zMaxAcc))
                .replace("__TURN_X__", safeStr(macro.turnX))
                .replace("__TURN_Y__", safeStr(macro.turnY))
                .replace("__TURN_Z__", safeStr(macro.turnZ))
                .replace("__TURN_TIME__", safeStr(macro.turnTime))
                .replace("__P_DURATION__", safeStr(macro.pDuration))
                .replace("__P_RATE__", safeStr(macro.pRate))
                .replace("__ADN_TYPE__", safeStr(macro.adnType))
                .replace("__ADN_NAME__", safeStr(macro.adnName))
                .replace("__AD_N__", safeStr(macro.adN))
                .replace("__AD_TI__", safeStr(macro.adTi))
                .replace("__AD_ECPM__", safeStr(macro.adEcpm));
        // Logged after substitution so it can be compared with the earlier log line carrying the
        // same requestId.
        LogUtils.d(TAG, "实-统计上报:" + requestId + "=>" + url);
        return url;
    }

    /**
     * With a null adCore nothing is sent and no device data is read; a null urls list or null
     * adInfoDTO still lets the callback run but simply sends fewer or less-filled requests.
     */
    private void requestUrls(AdCore adCore, AdInfoDTO adInfoDTO, List<String> urls, ClickData clickData) {
        if (adCore == null) {
            LogUtils.w(TAG, "requestUrls: adCore is null, skip");
            return;
        }
        // The device identifiers come only from the deviceConfig this callback receives, so the
        // Macro has to be assembled inside it.
        adCore.proxyExecution((mobiConfig, securityConfig, cloudConfig, deviceConfig) -> {

            Macro macro = new Macro();
            macro.OAID = deviceConfig.getAndroidOAID();
            macro.ANDROID_ID = deviceConfig.getAndroidId();
            // mergeTo runs before the ad info is read, but the two touch different fields, so
            // neither overwrites the other. Without click data, the click and sensor macros stay
            // "", and so does __SLD__.
            if (clickData != null) {
                clickData.mergeTo(macro);
            }
            if (adInfoDTO != null) {
                // When no price is available, price and adEcpm stay "", so __PRICE__ and
                // __AD_ECPM__ become empty; when one is, both carry the same integer, e.g. 150
                // gives "150".
                Integer price = AdInfoUtils.getAdPrice(adInfoDTO);
                if (price != null) {
                    macro.price = String.valueOf(price);
                    macro.adEcpm = macro.price;
                }
                // Free text: encoded, so its spaces, '&', '=' or other letters stay one value
                // of the URL's query.
                macro.adTi = Uri.encode(safeStr(AdInfoUtils.getAdTitle(adInfoDTO)));
                macro.adN = Uri.encode(safeStr(AdInfoUtils.corporationName(adInfoDTO)));
            }

            // The Macro is built once and shared by every URL in the list, so all of them carry
            // the same timestamps' source values except for the request id and the clock read in
            // fillUrl.
            if (null != urls) {
                for (String url : urls) {
                    if (TextUtils.isEmpty(url)) continue;

                    // A new id per URL lets each sent request be matched to its response log line
                    // below.
                    String requestId = UUID.randomUUID().toString();
                    url = fillUrl(macro, requestId, url);
                    // The response is only logged under its request id; the result does not change
                    // any state here.
                    HttpUtil.get(url, response -> {
                        LogUtils.d(TAG, requestId + ":" + response);
                    });
                }
            }
        });
    }

    // 曝光上报
    public void upShow(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        // Each up* method returns silently on a null ad, since the URL list is read from it; the
        // event methods differ only in which list of AdInfoUtils they fetch.
        if (adInfoDTO == null) {
            return;
        }
        // Exposure reports pass no click data, so click-related placeholders are filled with "".
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlShow(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    public void upClick(Context context, AdCore adCore, AdInfoDTO adInfoDTO, View view) {
        if (adInfoDTO == null) {
            return;
        }
        // Null when bindTouchTracker was never applied or the view was not touched; the report is
        // still sent with empty click macros. Android runs an OnTouchListener before the view's
        // click handling, so the ACTION_UP coordinates are stored before an onClick that calls
        // this.
        ClickData clickData = getClickDataFromView(view);
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlClick(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, clickData);
    }
    /**
     * For callers that gathered click data themselves instead of through a tracked view.
     */
    public void upClick(Context context, AdCore adCore, AdInfoDTO adInfoDTO, ClickData clickData) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlClick(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, clickData);
    }
    /**
     * ● 开始下载上报
     */
    public void upStartDownload(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlStartDown(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 竞价成功上报
     */
    public void upWinNotice(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        // Win and loss notices use the same macro filling as other events, so any price
        // placeholder gets the price read from the ad.
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlWinNotice(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 竞价失败上报
     */
    public void upFailNotice(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlFailNotice(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 视频广告开始播放上报
     */
    public void upStartPlay(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlStartPlay(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 视频广告播放完成上报
     */
    public void upEndPlay(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlEndPlay(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 暂停播放上报
     */
    public void upStopPlay(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlStopPlay(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 广告关闭上报
     */
    public void upCloseAd(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlCloseAd(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● DeepLink 唤醒上报
     */
    public void upDeeplinkClick(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlDeeplinkClick(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 下载完成上报
     */
    public void upEndDownload(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlEndDown(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 暂停下载上报
     */
    public void upStopDownload(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlStopDown(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 继续下载上报
     */
    public void upContinueDownload(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlContinueDown(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 删除下载上报
     */
    public void upDeleteDownload(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlDeleteDown(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 开始安装上报
     */
    public void upStartInstall(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        // Install events, like download and playback events, carry no click data.
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlStartInstall(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    /**
     * ● 安装完成上报
     */
    public void upEndInstall(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        List<String> urls = AdInfoUtils.getAdBaseInfoCoverUrlEndInstall(adInfoDTO);
        requestUrls(adCore, adInfoDTO, urls, null);
    }

    //=================================== 点击相关代码 ===================================//

    public static class ClickData {
        /**
         * Holds one tap as strings; bindTouchTracker fills only the eight coordinate fields and
         * sld, leaving the others for callers that set them directly.
         */
        public String clickDownX = "";
        public String clickDownY = "";
        public String clickUpX = "";
        public String clickUpY = "";
        public String clickDownX1 = "";
        public String clickDownY1 = "";
        public String clickUpX1 = "";
        public String clickUpY1 = "";
        public String clickId = "";
        public String sld = "";
        public String xMaxAcc = "";
        public String yMaxAcc = "";
        public String zMaxAcc = "";
        public String turnX = "";
        public String turnY = "";
        public String turnZ = "";
        public String turnTime = "";
        public String pDuration = "";
        public String pRate = "";
        public String price1 = "";
        public String adnType = "";
        public String adnName = "";
        /**
         * Copies each field, overwriting the target's values; no null check is done, so a field
         * set to null here is later turned into "" by safeStr.
         */
        void mergeTo(Macro target) {
            target.clickDownX = clickDownX;
            target.clickDownY = clickDownY;
            target.clickUpX = clickUpX;
            target.clickUpY = clickUpY;
            target.clickDownX1 = clickDownX1;
            target.clickDownY1 = clickDownY1;
            target.clickUpX1 = clickUpX1;
            target.clickUpY1 = clickUpY1;
            target.clickId = clickId;
            // An empty sld becomes "0", so a report with click data always fills __SLD__ with a
            // value.
            target.sld = TextUtils.isEmpty(sld) ? "0" : sld;
            target.xMaxAcc = xMaxAcc;
            target.yMaxAcc = yMaxAcc;
            target.zMaxAcc = zMaxAcc;
            target.turnX = turnX;
            target.turnY = turnY;
            target.turnZ = turnZ;
            target.turnTime = turnTime;
            target.pDuration = pDuration;
            target.pRate = pRate;
            target.price1 = price1;
            target.adnType = adnType;
            target.adnName = adnName;
        }
    }

    /**
     * Returns the same object stored on the view rather than a copy, so updates made at ACTION_UP
     * are visible to later readers.
     */
    public static ClickData getClickDataFromView(View view) {
        if (view == null) return null;

        // instanceof also rejects a null tag, so an untouched view returns null.
        Object dataObject = view.getTag(TAG_KEY_CLICK_DATA);
        if (dataObject instanceof ClickData) {
            return (ClickData) dataObject;
        }
        return null;
    }

    /**
     * setOnTouchListener replaces any touch listener already set on the view.
     */
    public static void bindTouchTracker(View view) {
        if (view == null) return;

        view.setOnTouchListener((v, event) -> {
            // Each ACTION_DOWN starts a fresh ClickData, so the up coordinates of an earlier tap
            // never mix with a new press; other actions such as ACTION_MOVE or ACTION_CANCEL leave
            // the data unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClickData newClickData = new ClickData();
                newClickData.sld = "0";
                newClickData.clickDownX = String.valueOf(event.getX());
                newClickData.clickDownY = String.valueOf(event.getY());
                // getX/getY are relative to the view, getRawX/getRawY to the screen; a float such
                // as 12.5f is stored as "12.5".
                newClickData.clickDownX1 = String.valueOf(event.getRawX());
                newClickData.clickDownY1 = String.valueOf(event.getRawY());

                v.setTag(TAG_KEY_CLICK_DATA, newClickData);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // With no recorded press, for example when the tracker was bound mid-gesture, the
                // release is ignored.
                ClickData clickData = getClickDataFromView(v);
                if (clickData != null) {
                    clickData.clickUpX = String.valueOf(event.getX());
                    clickData.clickUpY = String.valueOf(event.getY());
                    clickData.clickUpX1 = String.valueOf(event.getRawX());
                    clickData.clickUpY1 = String.valueOf(event.getRawY());
                }
            }

            // Returning false leaves the event unconsumed, so the view's own press and click
            // handling still runs after recording.
            return false;
        });
    }
}
