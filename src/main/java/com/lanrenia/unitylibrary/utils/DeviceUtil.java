/*
 * getAndroidUniqueID turns the ANDROID_ID into a name-based UUID through UUID.nameUUIDFromBytes,
 * so the same ID always yields the same UUID string.
 */
package com.lanrenia.unitylibrary.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备标识，来自 Settings.Secure.ANDROID_ID
 */
public class DeviceUtil {

    /**
     * 由 ANDROID_ID 生成的 UUID，同一设备不变
     */
    public static String getAndroidUniqueID(Context context) {
        String androidId = getOldAndroidUniqueID(context);
        // String.valueOf turns a null ID into the text null, so the method still returns a UUID
        // instead of throwing.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * 原始的 ANDROID_ID
     */
    public static String getOldAndroidUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
