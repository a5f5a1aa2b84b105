/*
 * Opens files from the app's assets and returns them either as UTF-8 text or as a decoded Bitmap.
 * Any IOException, including one for a missing file, is logged and turned into null.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的文件
 */
public class AssetsUtil {
    private static final String TAG = "AssetsUtil";

    /**
     * 返回文件的文本，读取失败返回 null
     */
    public static String getAssetsJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded once, after all chunks are collected, so a multi-byte UTF-8
            // character stays intact even when it spans two 4096-byte reads.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.e(TAG, "getAssetsJson: " + fileName, e);
            return null;
        }
    }

    /**
     * 返回图片，读取失败返回 null
     */
    public static Bitmap getAssetsBitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream returns null without throwing when the bytes are not an image, so null
            // here can also mean undecodable data.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "getAssetsBitmap: " + fileName, e);
            return null;
        }
    }
}
