/*
 * Process-wide holder. The setters store the application context, the InitParams and the current
 * activity. getParams returns whatever setParams last stored, or null before the first call.
 */
package com.lanrenia.game.common.helper;

import android.app.Activity;
import android.content.Context;

import com.lanrenia.game.common.InitParams;

/**
 * 缓存初始化参数、应用上下文和当前页面，单例
 */
public class CacheHelper {

    /**
     * The field is volatile and the null check is repeated inside the lock, so getInstance creates
     * exactly one instance even when several threads call it first at the same time.
     */
    private static volatile CacheHelper INSTANCE;

    public static CacheHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheHelper();
                }
            }
        }
        return INSTANCE;
    }

    private Context applicationContext;
    private InitParams params;
    private Activity activity;

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setParams(InitParams params) {
        this.params = params;
    }

    public InitParams getParams() {
        return params;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
