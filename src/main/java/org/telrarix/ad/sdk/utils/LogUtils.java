/*
 * Wraps android.util.Log with four level methods that prefix every tag with "AAF." and, when
 * ConfigUtils.CIPHER is set, encrypt the message to Base64 text before logging it. Exceptions from
 * encryption or logging are caught, and the exception message is logged at the same level instead.
 * The Context and message-only overloads all pass through the String-tag versions.
 */
package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

public class LogUtils {

    private static final String TAG = "AAF.";

    /**
     * Encryption runs before the empty check, so with CIPHER on both the check and the
     * 1024-character split apply to the encrypted text.
     */
    public static void d(String TAG, String msg) {
        TAG = LogUtils.TAG + TAG;
        try {
            if (ConfigUtils.CIPHER) {
                msg = AESEncrypt.encryptWithBase64(msg);
            }
            int maxLogSize = 1024; // Adjust this size as needed
            if (msg == null || msg.isEmpty()) {
                Log.d(TAG, "Log message is empty.");
                return;
            }
            if (msg.length() <= maxLogSize) {
                Log.d(TAG, msg);
            } else {
                // Each piece becomes its own log entry, so a 2500-character message logs as
                // characters 0–1024, then 1024–2048, then 2048–2500.
                for (int i = 0; i < msg.length(); i += maxLogSize) {
                    int end = Math.min(i + maxLogSize, msg.length());
                    String chunk = msg.substring(i, end);
                    Log.d(TAG, chunk);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, Objects.requireNonNull(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Unlike d, this and the i and w methods log the message as one entry, with no length split or
     * empty check.
     */
    public static void e(String TAG, String msg) {
        TAG = LogUtils.TAG + TAG;
        try {
            if (ConfigUtils.CIPHER) {
                msg = AESEncrypt.encryptWithBase64(msg);
            }
            Log.e(TAG, msg);
        } catch (Exception e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            e.printStackTrace();
        }
    }

    public static void i(String TAG, String msg) {
        TAG = LogUtils.TAG + TAG;
        try {
            if (ConfigUtils.CIPHER) {
                msg = AESEncrypt.encryptWithBase64(msg);
            }
            Log.i(TAG, msg);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public static void w(String TAG, String msg) {
        TAG = LogUtils.TAG + TAG;
        try {
            if (ConfigUtils.CIPHER) {
                msg = AESEncrypt.encryptWithBase64(msg);
            }
            Log.w(TAG, msg);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The tag is the runtime simple class name of the context, so an Activity subclass named
     * MainActivity logs under "AAF.MainActivity".
     */
    public static void d(Context context, String msg) {
        d(context.getClass().getSimpleName(), msg);
    }

    public static void e(Context context, String msg) {
        e(context.getClass().getSimpleName(), msg);
    }

    public static void i(Context context, String msg) {
        i(context.getClass().getSimpleName(), msg);
    }

    public static void w(Context context, String msg) {
        w(context.getClass().getSimpleName(), msg);
    }

    /**
     * Passes the prefix itself as the tag, and the two-argument method prefixes it again, so the
     * final tag is "AAF.AAF.".
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }
}
