/*
 * Turns ad events into tracking requests. excute subscribes this instance to the upload tags, and
 * excuteResult maps each tag to a send method. Each send method takes that event's URL list from
 * the first ad info's conversion URLs, fills the placeholders with replaceMacros and dispatches
 * each URL to a new RetryUploadServer. The static fields are shared by all instances and read by
 * replaceMacros for every URL; here, only the win and fail notices write one of them, price.
 * Failed sends come back as "uploadResert" and are dispatched again with their count.
 */
package com.lanmelor;

import android.util.Log;

import com.lanmelor.infos.AdInfoDTO;
import com.lanmelor.infos.DataDTO;
import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.model.SDKCache;
import com.lanmelor.start.LanmeLorLogUtil;

import java.util.List;

public class UploadServer extends AbstractAdRender {
    /**
     * Static click coordinates for the __clickDownX__-style placeholders. Whatever they hold at
     * send time goes into every URL, and an empty value simply deletes the placeholder.
     */
    public static String clickDownX = "";
    public static String clickDownY = "";

    public static String clickUpX = "";
    public static String clickUpY = "";


    /**
     * This set fills separate placeholders, __clickDownX1__ and so on, in the same pass.
     */
    public static String clickDownX1 = "";
    public static String clickDownY1 = "";

    public static String clickUpX1 = "";
    public static String clickUpY1 = "";

    /**
     * Written by the win and fail notices just before they send. It is not cleared afterwards, so
     * any later URL with __PRICE__, whatever its event, gets the last notice's price.
     */
    public static String price = "";
    public static String sld = "";

    /**
     * Fill __X_MAX_ACC__, __Y_MAX_ACC__ and __Z_MAX_ACC__.
     */
    public static String maxAccelX = "";
    public static String maxAccelY = "";
    public static String maxAccelZ = "";

    /**
     * Only element 0 of getAdInfo is read, and an empty list throws IndexOutOfBoundsException,
     * which this method does not catch. A null URL list is only logged.
     */
    public void sendActivation(DataDTO data) {

        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "activation: ");
        List<String> activation = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getActivation();
        if (activation != null) {

            // Builds one request id per call, shared by every URL in the list: the lowercased MD5
            // of the current millisecond time followed by the cached oaid. Example: time 12345 and
            // oaid "abc" hash the bytes of "12345abc".
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : activation) {
                // Each URL gets its own RetryUploadServer, so each one keeps its own retry count.
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "activation:   is null");
        }

    }


    /**
     * Same steps as sendActivation, applied to the end-download list.
     */
    public void sendEndDown(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "endDown: ");
        List<String> endDown = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getEndDown();
        if (endDown != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : endDown) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "endDown:   is null");
        }
    }


    /**
     * Same steps, applied to the end-install list.
     */
    public void sendEndInstall(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "endInstall: ");
        List<String> endInstall = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getEndInstall();
        if (endInstall != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : endInstall) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "endInstall:   is null");
        }
    }

    /**
     * Same steps, applied to the end-play list.
     */
    public void sendEndPlay(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "endPlay: ");
        List<String> endPlay = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getEndPlay();
        if (endPlay != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : endPlay) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "endPlay:   is null");
        }
    }


    /**
     * Same steps, applied to the start-download list.
     */
    public void sendStartDown(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "startDown: ");
        List<String> startDown = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getStartDown();
        if (startDown != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : startDown) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "startDown:   is null");
        }
    }

    /**
     * Registers this instance for every upload tag, and for the retries of failed sends.
     * excuteResult only acts on tags registered here.
     */
    @Override
    public void excute(String tag, Object params) {
        super.excute(tag, params);
        try {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excute: ");
            // Each tag registered here has a branch in excuteResult. A registered tag with no
            // branch would only be logged there.
            LanmeLorDispatcher.addListener("uploadShow", this);
            LanmeLorDispatcher.addListener("uploadClick", this);
            LanmeLorDispatcher.addListener("uploadDeeplinkClick", this);

            LanmeLorDispatcher.addListener("uploadStartPlay", this);
            LanmeLorDispatcher.addListener("uploadEndPlay", this);
            LanmeLorDispatcher.addListener("uploadStartDown", this);
            LanmeLorDispatcher.addListener("uploadEndDown", this);
            LanmeLorDispatcher.addListener("uploadStartInstall", this);
            LanmeLorDispatcher.addListener("uploadEndInstall", this);
            LanmeLorDispatcher.addListener("uploadStartActive", this);

            LanmeLorDispatcher.addListener("uploadWinNotice", this);
            LanmeLorDispatcher.addListener("uploadFailNotice", this);

            // Lets the "uploadResert" dispatches from RetryUploadServer's runnable reach
            // excuteResult.
            LanmeLorDispatcher.addListener("uploadResert", this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a dispatched tag to its send method. Most tags carry a DataDTO, but the win and fail
     * notices, and the retries, carry an Object[] instead.
     */
    @Override
    public void excuteResult(String tag, Object object) {
        super.excuteResult(tag, object);
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);

        // Compares tag with equals, so a null tag throws NullPointerException.
        if (tag.equals("uploadShow")) {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);

            sendShow((DataDTO) object);

        } else if (tag.equals("uploadClick")) {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);
            sendClick((DataDTO) object);

        } else if (tag.equals("uploadStartPlay")) {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);

            sendStartPlay((DataDTO) object);

        } else if (tag.equals("uploadEndPlay")) {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);

            sendEndPlay((DataDTO) object);
        } else if (tag.equals("uploadStartDown")) {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);

            sendStartDown((DataDTO) object);

        } else if (tag.equals("uploadEndDown")) {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);
            sendEndDown((DataDTO) object);

        } else if (tag.equals("uploadStartInstall")) {

            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);
            sendStartInstall((DataDTO) object);

        } else if (tag.equals("uploadEndInstall")) {

            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);
            sendEndInstall((DataDTO) object);

        } else if (tag.equals("uploadStartActive")) {

            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);
            sendActivation((DataDTO) object);

        } else if (tag.equals("uploadWinNotice")) {

            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "excuteResult: " + tag);

            // The payload is {DataDTO, price}. Price goes into the static field before sending so
            // that replaceMacros can fill __PRICE__. An element of the wrong type throws
            // ClassCastException, which nothing here catches.
            Object[] payload = (Object[]) object;
            DataDTO data = (DataDTO) payload[0];
            price = (String) payload[1];
            sendWinNotice(data);

        } else if (tag.equals("uploadFailNotice")) {
            Object[] payload = (Object[]) object;
            DataDTO data = (DataDTO) payload[0];
            price = (String) payload[1];
            sendFailNotice(data);

        } else if (tag.equals("uploadDeeplinkClick")) {
            sendDeeplinkClick((DataDTO) object);

        } else if (tag.equals("uploadResert")) {
            // A failed send's retry, {url, retryCount}: sent again by a RetryUploadServer that
            // goes on from that count.
            RetryUploadServer retry = new RetryUploadServer();
            // The count must be set before dispatch, because RetryUploadServer's excute increments
            // it. Element 0 is the URL, with its placeholders already filled.
            retry.retryCount = (Integer) ((Object[]) object)[1];
            LanmeLorDispatcher.dispatcher(retry, object);
        }
    }

    /**
     * Same steps, applied to the start-install list.
     */
    public void sendStartInstall(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "startInstall: ");
        List<String> startInstall = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getStartInstall();
        if (startInstall != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : startInstall) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "startInstall:   is null");
        }
    }


    /**
     * Same steps, applied to the start-play list.
     */
    public void sendStartPlay(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "startPlay: ");
        List<String> startPlay = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getStartPlay();
        if (startPlay != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : startPlay) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "startPlay:   is null");

        }

    }

    /**
     * Same steps, applied to the show list, without an entry log.
     */
    public void sendShow(DataDTO data) {
        List<String> show = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getShow();
        if (show != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : show) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "upLoadShow:   is null");

        }

    }

    /**
     * Same steps, applied to the click list.
     */
    public void sendClick(DataDTO data) {
        List<String> click = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getClick();
        if (click != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : click) {
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{replaceMacros(uploadUrl, requestId)});
            }
        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "uploadClick:   is null");

        }

    }

    /**
     * A null list is skipped without logging, and each filled-in URL is logged through
     * android.util.Log before dispatch.
     */
    public void sendDeeplinkClick(DataDTO data) {
        List<String> deeplinkClick = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getDeeplinkClick();
        if (deeplinkClick != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : deeplinkClick) {
                String url = replaceMacros(uploadUrl, requestId);
                Log.d("LanmeLorUpLoadServer", "uploadDeepLink: " + url);
                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{url});
            }
        }

    }

    /**
     * Relies on price having been set by excuteResult just before this call, so __PRICE__ carries
     * the notice's price.
     */
    public void sendFailNotice(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "uploadFailNotice: ");

        List<String> uploadUrls = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getFailNoticeArray();
        if (uploadUrls != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            for (String uploadUrl : uploadUrls) {
                String url = replaceMacros(uploadUrl, requestId);
                LanmeLorLogUtil.d("LanmeLorUpLoadServer", "uploadFailNotice: " + url);

                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{url});
            }
        }

    }

    /**
     * Same steps as sendFailNotice, applied to the win-notice array; it also logs the list size
     * first.
     */
    public void sendWinNotice(DataDTO data) {
        LanmeLorLogUtil.d("LanmeLorUpLoadServer", "uploadWinNotice: ");

        List<String> uploadUrls = ((AdInfoDTO) data.getAdInfo().get(0)).getAdBaseInfo().getConvUrl().getWinNoticeArray();
        if (uploadUrls != null) {
            String requestId = HashUtils.md5((System.currentTimeMillis() + SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase();
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "uploadWinNotice: uploadUrls:" + uploadUrls.size());
            for (String uploadUrl : uploadUrls) {
                String url = replaceMacros(uploadUrl, requestId);

                LanmeLorLogUtil.d("LanmeLorUpLoadServer", "uploadWinNotice: uploadWinNotice:" + url);

                LanmeLorDispatcher.dispatcher(new RetryUploadServer(), new Object[]{url});
            }

        } else {
            LanmeLorLogUtil.d("LanmeLorUpLoadServer", "activation:   is null");
        }
    }


    /**
     * Every placeholder is replaced literally wherever it occurs, and any placeholder not listed
     * here stays in the URL. Example: at times = 12345, "?t=__TS1__&os=__OS__" becomes
     * "?t=12&os=0".
     */
    public String replaceMacros(String uploadUrl, String requestId) {
        long times = System.currentTimeMillis();
        String tsTimes = String.valueOf(times);

        // __TS__ and __TS1__ come from the same reading of the clock, so the millisecond and
        // second values agree.
        uploadUrl = uploadUrl.replace("__TS__", tsTimes);

        tsTimes = String.valueOf(times / 1000);
        uploadUrl = uploadUrl.replace("__TS1__", tsTimes);

        uploadUrl = uploadUrl.replace("__clickDownX__", clickDownX);
        uploadUrl = uploadUrl.replace("__clickDownY__", clickDownY);

        uploadUrl = uploadUrl.replace("__clickUpX__", clickUpX);
        uploadUrl = uploadUrl.replace("__clickUpY__", clickUpY);

        uploadUrl = uploadUrl.replace("__clickDownX1__", clickDownX1);
        uploadUrl = uploadUrl.replace("__clickDownY1__", clickDownY1);

        uploadUrl = uploadUrl.replace("__clickUpX1__", clickUpX1);
        uploadUrl = uploadUrl.replace("__clickUpY1__", clickUpY1);
        uploadUrl = uploadUrl.replace("__PRICE__", price);

        // Both __OAID_MD5__ and __OAIDMD5__ get the same lowercased MD5 of the cached oaid, and
        // __OS__ is always "0".
        uploadUrl = uploadUrl.replace("__OAID_MD5__", HashUtils.md5((SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase());
        uploadUrl = uploadUrl.replace("__OS__", "0");

        // Both spellings get the one request id built by the caller, so every URL from one call
        // shares it.
        uploadUrl = uploadUrl.replace("__REQUESTID__", (requestId));
        uploadUrl = uploadUrl.replace("__REQUEST_ID__", (requestId));
        uploadUrl = uploadUrl.replace("__OAID__", (SDKCache.getInstance().getValue("oaid")));
        uploadUrl = uploadUrl.replace("__OAIDMD5__", HashUtils.md5((SDKCache.getInstance().getValue("oaid")).getBytes()).toLowerCase());
        // Like the click fields, sld and the acceleration values are read as they stand when this
        // runs.
        uploadUrl = uploadUrl.replace("__SLD__", (sld));
        uploadUrl = uploadUrl.replace("__X_MAX_ACC__", (maxAccelX));
        uploadUrl = uploadUrl.replace("__Y_MAX_ACC__", (maxAccelY));
        uploadUrl = uploadUrl.replace("__Z_MAX_ACC__", (maxAccelZ));

        return uploadUrl;
    }
}
