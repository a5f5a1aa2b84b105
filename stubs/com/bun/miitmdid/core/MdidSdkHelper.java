/*
 * Stand-in for the device's OAID service: hands the listener this device's OAID at once, one id
 * per process, made when first asked.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import java.util.UUID;

public class MdidSdkHelper {
    private static final int CODE_OK = 0;
    private static String oaid;

    public static synchronized int InitSdk(Context context, IdListener listener) {
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
        }
        listener.onIds(oaid);
        return CODE_OK;
    }

    public interface IdListener {
        void onIds(String oaid);
    }
}
