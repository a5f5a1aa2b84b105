/*
 * Receives one login outcome: success carries a TposLoginResponse, while error and cancel carry a
 * BaseResponse.
 */
package com.lanrenia.login_core;

public interface LoginCallback {

    void onLoginSuccess(TposLoginResponse response);

    void onLoginError(BaseResponse response);

    void onLoginCancel(BaseResponse response);
}
