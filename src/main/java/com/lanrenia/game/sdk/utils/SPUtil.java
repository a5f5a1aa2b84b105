/*
 * Reads and writes strings in the private SharedPreferences file yxsdk_sp. The get overload
 * without a default returns an empty string for a missing key.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取字符串
 */
public class SPUtil {
    private static final String SP_NAME = "yxsdk_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following get already sees the value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static String get(Context context, String key) {
        return get(context, key, "");
    }
}
