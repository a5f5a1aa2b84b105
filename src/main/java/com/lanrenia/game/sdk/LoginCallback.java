package com.lanrenia.game.sdk;

/**
 * 渠道登录结果
 */
public interface LoginCallback {

    /**
     * 登录成功回调
     */
    void onSuccess(String result);

    /**
     * 登录失败回调
     */
    void onFailure(String code, String msg);
}
