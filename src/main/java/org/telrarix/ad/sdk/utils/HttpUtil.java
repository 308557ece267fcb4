/*
 * Sends GET and POST requests through one shared OkHttpClient and delivers each response body to a
 * StringCallback as a String. The callback runs asynchronously on OkHttp's dispatcher threads.
 * post chooses between a plain JSON body and an AESEncrypt-plus-Base64 body according to
 * ConfigUtils.CIPHER. The encrypted path adds x-mg-encryption headers and decrypts the reply
 * before the callback runs. A network failure delivers null, while a missing body or an exception
 * while reading or decoding delivers nothing.
 */
package org.telrarix.ad.sdk.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.telrarix.ad.sdk.callback.StringCallback;

public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Used as the content type for every POST, whether the body is raw JSON or an encoded string.
     */
    public static final MediaType JSON = MediaType.get("application/json");

    /**
     * A single client serves every call here, so all requests share its connection pool and
     * dispatcher.
     */
    static OkHttpClient client = new OkHttpClient();
    public static void get(String url, final StringCallback callback)  {
        LogUtils.d(TAG, "GET URL: " + url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once, and the callback later runs on an OkHttp background thread. Any
        // UI work done in it must be posted to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer (a network error or timeout) reaches the caller as null.
                callback.exec(null);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
               // A null body means the callback is never invoked. Non-2xx responses still reach
               // the callback with their body text, because the status code is not checked.
               // string() reads the whole body and closes it.
               if (response.body() != null) {
                   callback.exec(response.body().string());
               }
            }
        });
    }

    public static void post(String url,
                            String bodyRequest,
                            final StringCallback callback) {
        try {
            if (ConfigUtils.CIPHER) {
                postAesBase64(url, bodyRequest, callback);
            } else {
                postPlain(url, bodyRequest, callback);
            }
        } catch (Exception e) {
            // Only an exception thrown while building or enqueueing the request lands here, for
            // example one from AESEncrypt. It is logged, and the callback is never called.
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private static void postPlain(String url,
                            String bodyRequest,
                            final StringCallback callback) {
        LogUtils.d(TAG, "POST URL: " + url);
        // With no charset in JSON, this overload encodes the string as UTF-8 and adds a utf-8
        // charset to the content type.
        RequestBody body = RequestBody.create(JSON, bodyRequest);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.exec(null);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    try {
                        // Any exception here is printed and swallowed, so the caller hears
                        // nothing. That includes an exception thrown inside callback.exec itself.
                        String bodyResponse = response.body().string();
                        callback.exec(bodyResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    private static void postBase64(String url,
                            String bodyRequest,
                            final StringCallback callback) {
        LogUtils.d(TAG, "POST URL: " + url);
        // The body is the Base64 of the UTF-8 text, and the header tells the server to decode it
        // that way. The reply is read back as Base64 in the same form.
        String base64Body = Base64Util.encodeToString(bodyRequest);
        RequestBody body = RequestBody.create(JSON, base64Body);
        Request request = new Request.Builder()
                .addHeader("x-mg-encryption-type", "base64")
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.exec(null);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    try {
                        String bodyResponse = response.body().string();
                        // decodeToString returns null for malformed Base64. The callback can
                        // therefore receive null here, the same value a network failure produces.
                        String bodyDecode = Base64Util.decodeToString(bodyResponse);
                        callback.exec(bodyDecode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private static void postAesBase64(String url,
                           String bodyRequest,
                           final StringCallback callback) throws Exception {
        LogUtils.d(TAG, "POST URL: " + url);
        // Encryption happens before the request is built. If AESEncrypt throws, the exception goes
        // up to post, which logs it, and no request is sent.
        String aesBase64 = AESEncrypt.encryptWithBase64(bodyRequest, "AES_KEY_16_BYTES");
        RequestBody body = RequestBody.create(JSON, aesBase64);
        Request request = new Request.Builder()
                          .url(url)
                          .addHeader("x-mg-encryption-type", "aes")
                          .addHeader("x-mg-encryption-key", "AES_KEY_16_BYTES")
                          .post(body)
                          .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.exec(null);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    try {
                        String bodyResponse = response.body().string();
                        LogUtils.d(TAG, "POST BODY REQUEST: " + aesBase64);
                        LogUtils.d(TAG, "POST BODY RESPONSE: " + bodyResponse);
                        // The reply is decrypted with the same key string used for the request. If
                        // decryption throws, it is printed and the callback is skipped.
                        String bodyDecrypt = AESEncrypt.decryptWithBase64(bodyResponse, "AES_KEY_16_BYTES");
                        callback.exec(bodyDecrypt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
