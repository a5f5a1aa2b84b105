/*
 * Stand-in for the Xiaomi ad mediation SDK's entry point: init logs what it is given and
 * succeeds for any non-empty app id.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final String TAG = "MiMoNewSdk";
    // 应用 id 为空
    private static final int INIT_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId " + appId + ", appName " + appName + ", debug " + config.debug + ", staging " + config.staging);
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(INIT_NO_APP_ID);
        } else {
            listener.onSuccess();
        }
    }
}
