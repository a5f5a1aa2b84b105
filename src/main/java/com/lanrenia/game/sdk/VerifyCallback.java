/*
 * Reports a verification result: an ID number on success, or a message and code on failure.
 */
package com.lanrenia.game.sdk;

public interface VerifyCallback {

    /**
     * 验证成功回调
     */
    void onSuccess(String idCardNo);

    /**
     * 验证失败回调
     */
    void onFailure(String msg, int code);
}
