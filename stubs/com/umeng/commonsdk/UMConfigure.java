/*
 * Stand-in for the Umeng analytics SDK's configuration: logs what it is given, and keeps a device
 * id made once per process.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String UMID = UUID.randomUUID().toString().replace("-", "");

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit appKey " + appKey + ", channel " + channel);
    }

    /**
     * Unlike Umeng, this starts nothing; pushSecret is ignored and the rest only logged.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appKey " + appKey + ", channel " + channel + ", deviceType " + deviceType);
    }

    public static String getUMIDString(Context context) {
        return UMID;
    }
}
