/*
 * Immutable request that carries only the activity given at construction, which getActivity
 * returns unchanged.
 */
package com.lanrenia.login_core;

import android.app.Activity;

/**
 * 登录请求：接收登录结果的页面
 */
public class LoginRequestBody {
    private final Activity activity;

    public LoginRequestBody(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
