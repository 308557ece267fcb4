/*
 * Sends one tracking URL as an HTTP GET and arranges for it to be sent again if it fails. excute
 * fills the URL's time placeholders, increments retryCount and hands the request to TaskExecutor.
 * A reply other than 200, or any exception, posts the runnable from createRunnable to run 5000 ms
 * later. That runnable dispatches "uploadResert" with the URL and the current count, so the count
 * passes from one instance to the next rather than growing within one.
 */
package com.lanmelor;

import com.lanmelor.main.LanmeLorDispatcher;
import com.lanmelor.start.LanmeLorLogUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RetryUploadServer extends AbstractAdRender {
    /**
     * excute overwrites this with the filled-in form, so a retry dispatches a URL whose time
     * placeholders are already gone and keeps the first send's timestamps.
     */
    public String url = "";
    /**
     * The sends of this URL so far. A retry's instance starts from the failed send's count (see
     * UploadServer's "uploadResert"), so a URL is sent at most three times.
     */
    public int retryCount = 0;

    /**
     * run reads url and retryCount only when it fires, so it carries the values left by the excute
     * whose send failed.
     */
    public Runnable createRunnable() {
        Runnable runnable = null;
        try {

            runnable = new Runnable() {
                @Override
                public void run() {
                    LanmeLorDispatcher.dispatcher("uploadResert", new Object[]{url, retryCount});
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        return runnable;

    }

    @Override
    public void excute(String tag, Object params) {
        super.excute(tag, params);
        try {
            // A retry's params is {url, retryCount}, and only element 0 is read here; UploadServer
            // sets the count on the field before dispatching.
            if (params instanceof Object[]) {
                url = ((Object[]) params)[0].toString();
            } else {
                url = params.toString();
            }

            long times = System.currentTimeMillis();
            String tsTimes = String.valueOf(times);

            // Example: times = 12345 turns __TS__ into "12345" and __TS1__ into "12", because
            // integer division gives whole seconds.
            url = url.replace("__TS__", tsTimes);

            tsTimes = String.valueOf(times / 1000);
            url = url.replace("__TS1__", tsTimes);
            // Incremented before the task is queued, so the checks below already count this send.
            retryCount++;

            LanmeLorLogUtil.e("DoNewUpLoadStatus_Serve", "excute: url:" + url);
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String content = "";
                    HttpURLConnection urlConnection = null;
                    try {

                        URL url1 = new URL(url);
                        urlConnection = (HttpURLConnection) url1.openConnection();
                        urlConnection.setConnectTimeout(10000 /*milliseconds*/);
                        urlConnection.setReadTimeout(10000 /*milliseconds*/);
                        urlConnection.setRequestProperty("Accept-Encoding", "");
                        urlConnection.connect();
                        for (String key : urlConnection.getHeaderFields().keySet()) {
                        }

                        // HttpURLConnection throws an IOException from getInputStream for a status
                        // of 400 or more, so those failures reach the catch blocks rather than the
                        // else branch.
                        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            content = content + line;
                        }
                        in.close();
                        LanmeLorLogUtil.e("DoNewUpLoadStatus_Serve", "excute: code:" + urlConnection.getResponseCode());
                        LanmeLorLogUtil.e("DoNewUpLoadStatus_Serve", "excute: content:" + content);

                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        } else {
                            // Trace: the first send takes the count from 0 to 1, and a failure
                            // posts {url, 1}. The retry makes it 2, the next makes it 3, and at 3
                            // nothing more is posted.
                            if (retryCount <= 2) {
                                handler.postDelayed(createRunnable(), 5000);
                            }
                        }
                    } catch (EOFException e) {
                        e.printStackTrace();
                        if (retryCount <= 2) {
                            handler.postDelayed(createRunnable(), 5000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (retryCount <= 2) {
                            handler.postDelayed(createRunnable(), 5000);
                        }
                    } finally {
                        // Runs on success, on failure and after a retry has been posted.
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String tag, int code, int retryCount, Object[] objects) {
        super.onError(tag, code, retryCount, objects);
        LanmeLorLogUtil.d("DoNewUpLoadStatus_Serve", "onError: " + tag);

    }

    @Override
    public void onSuccess(Object returnVo, int code, Object[] objects) {
        super.onSuccess(returnVo, code, objects);
        LanmeLorLogUtil.d("DoNewUpLoadStatus_Serve", "onSuccess:content :" + returnVo);
    }
}
