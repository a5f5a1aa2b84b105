/*
 * Stand-in for the Xiaomi game center SDK. Init reports at once and ends its splash on the main
 * looper; login and exit show plain dialogs whose buttons give the SDK's result codes.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_LOGIN_CANCEL = -12;
    private static final int CODE_LOGIN_FAIL = -102;
    private static final int CODE_EXIT = 10001;
    private static final int CODE_EXIT_CANCEL = 10000;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private boolean initialized;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        INSTANCE.initialized = !TextUtils.isEmpty(appInfo.getAppId());
        Log.i(TAG, "Init appId " + appInfo.getAppId());
        listener.finishInitProcess(new ArrayList<>(), INSTANCE.initialized ? CODE_SUCCESS : CODE_LOGIN_FAIL);
        new Handler(Looper.getMainLooper()).post(listener::onMiSplashEnd);
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!initialized) {
            listener.finishLoginProcess(CODE_LOGIN_FAIL, null);
            return;
        }
        // Unlike the SDK, whose uid stays the same for a Xiaomi account, each confirmed login here
        // draws a new random uid from 1 to Integer.MAX_VALUE - 1 and a new session id.
        new AlertDialog.Builder(activity)
                .setTitle("小米账号登录")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> listener.finishLoginProcess(CODE_SUCCESS,
                        new MiAccountInfo(1 + new Random().nextInt(Integer.MAX_VALUE - 1), UUID.randomUUID().toString())))
                .setNegativeButton("取消", (dialog, which) -> listener.finishLoginProcess(CODE_LOGIN_CANCEL, null))
                .show();
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(CODE_EXIT))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(CODE_EXIT_CANCEL))
                .show();
    }
}
