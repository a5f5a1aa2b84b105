/*
 * Resolves the channel from the application's UMENG_CHANNEL meta-data entry and falls back to the
 * mutable static defaultChannel.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 渠道号：优先读取打包时写入 application meta-data 的渠道，没有则用默认渠道
 */
public class ChannelUtil {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String defaultChannel = "";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString gives null for a missing key or a non-string value, such as a
                // purely numeric meta-data value. A null or empty result falls through to
                // defaultChannel.
                String channel = info.metaData.getString(CHANNEL_KEY);
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
