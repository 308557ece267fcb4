/*
 * Converts text, byte arrays, files and bitmaps to and from Base64 with android.util.Base64 in
 * NO_WRAP mode, so encoded output has no line breaks. Text is always treated as UTF-8. Failures
 * come back as null or false, with the stack trace printed, rather than as exceptions. The
 * exception is encodeFileToBase64, which throws for a missing path or a non-regular file.
 */
package org.telrarix.ad.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64Util {

    public static String encodeToString(String input) {
        // A null input gives a null result rather than an exception.
        if (input == null) return null;
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
    public static String decodeToString(String base64) {
        if (base64 == null) return null;
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which becomes null
            // here. Bytes that are not valid UTF-8 do not fail; they become replacement
            // characters.
            byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeToString(byte[] input) {
        if (input == null) return null;
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
    public static byte[] decodeToBytes(String base64) {
        if (base64 == null) return null;
        try {
            // Follows the same rule as decodeToString: null in or malformed input gives null.
            return Base64.decode(base64, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将文件转换为Base64字符串
     * @param file 要转换的文件
     * @return Base64编码字符串，转换失败返回null
     * @throws IllegalArgumentException 如果文件为null或不存在
     */
    public static String encodeFileToBase64(File file) {
        // A directory or a missing path throws instead of returning null, so callers must check
        // the file or catch the exception.
        if (file == null || !file.exists() || !file.isFile()) {
            throw new IllegalArgumentException("文件无效: " + file);
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The loop reads 8 KB chunks until read returns -1. The whole file still ends up in
            // memory, and the Base64 string is about 4/3 of its size; a 3 MB file gives roughly a
            // 4 MB string.
            byte[] buffer = new byte[8192]; // 8KB缓冲区，提高性能
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return encodeToString(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Base64字符串转换为文件
     * @param base64String 要转换的Base64字符串
     * @param outputFile 目标输出文件
     * @param overwrite 是否覆盖已存在的文件（true为覆盖，false为不覆盖）
     * @return 转换成功返回true，失败返回false
     */
    public static boolean decodeBase64ToFile(String base64String, File outputFile, boolean overwrite) {
        if (base64String == null || outputFile == null) {
            return false;
        }

        // 如果文件已存在且不允许覆盖，直接返回失败
        if (outputFile.exists()) {
            // With overwrite false, an existing file is left untouched and false is returned
            // before any decoding happens.
            if (!overwrite) {
                return false;
            }

            // 尝试删除文件，确保可以覆盖
            outputFile.delete();
        }

        try {
            // Decoding happens after any existing file has been deleted but before directories are
            // created. Malformed input therefore returns false without creating a directory, yet
            // the old file is already gone.
            byte[] decodedBytes = Base64.decode(base64String, Base64.NO_WRAP);

            // 确保父目录存在
            File parentDir = outputFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                // The mkdirs result is not checked. If it fails, the FileOutputStream constructor
                // throws IOException and the method returns false. The stream also truncates any
                // file that delete left in place.
                parentDir.mkdirs();
            }

            // 写入文件
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                fos.write(decodedBytes);
                fos.flush();
            }

            return true;
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value of 100; the output size
        // depends only on the pixel content.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        byte[] imageBytes = byteStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64String) {
        if (base64String == null) return null;
        try {
            byte[] decodedBytes = Base64.decode(base64String, Base64.NO_WRAP);
            // decodeByteArray returns null, without throwing, when the bytes are valid Base64 but
            // not a decodable image.
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
