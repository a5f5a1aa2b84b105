/*
 * Returns the label that PackageManager resolves for this application, converted to a String.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;

public class AppUtils {

    /**
     * 应用名称，即 application 的 label
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
