/*
 * getDeviceIds starts MdidSdkHelper.InitSdk with a listener that forwards each OAID it receives to
 * the AppIdsUpdater given at construction. The int returned by InitSdk is only logged and is not
 * passed on.
 */
package com.lanrenia.unitylibrary.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 向设备的 OAID 服务获取 OAID，结果交给 AppIdsUpdater
 */
public class MiitHelper {
    private static final String TAG = "MiitHelper";

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, new MdidSdkHelper.IdListener() {
            @Override
            public void onIds(String oaid) {
                appIdsUpdater.OnIdsAvalid(oaid);
            }
        });
        Log.d(TAG, "getDeviceIds: " + code);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
