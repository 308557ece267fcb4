package org.telrarix.ad.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-byte key, the cipher text as Base64 on one line: the form the
 * cloud reads and writes when a request carries x-mg-encryption-type: aes.
 */
public class AESEncrypt {

    private static final String KEY = "AES_KEY_16_BYTES";

    public static String encryptWithBase64(String data) throws Exception {
        return encryptWithBase64(data, KEY);
    }

    public static String encryptWithBase64(String data, String key) throws Exception {
        if (data == null) {
            return null;
        }
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decryptWithBase64(String data, String key) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data.trim(), Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
