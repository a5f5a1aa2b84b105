/*
 * Returns the identifier that UMConfigure.getUMIDString reports for the given context.
 */
package com.lanrenia.unitylibrary.net;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class ModuleUtil {

    /**
     * 友盟的设备标识
     */
    public static String getUMid(Context context) {
        return UMConfigure.getUMIDString(context);
    }
}
