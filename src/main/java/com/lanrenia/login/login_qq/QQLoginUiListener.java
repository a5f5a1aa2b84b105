/*
 * Receives the Tencent authorisation result for one QQLogin call and routes it back: completion
 * goes to handleAuthResponse, errors to handleLoginError and cancel to cancelLogin.
 */
package com.lanrenia.login.login_qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginCallback;

import org.json.JSONObject;

class QQLoginUiListener implements IUiListener {
    final QQLogin login;
    final LoginCallback callback;

    QQLoginUiListener(QQLogin login, LoginCallback loginCallback) {
        this.login = login;
        this.callback = loginCallback;
    }

    @Override
    public void onCancel() {
        login.cancelLogin();
    }

    @Override
    public void onComplete(Object response) {
        if (response != null) {
            login.handleAuthResponse((JSONObject) response);
        } else {
           // A null result is reported as a -2 failure through the callback given at construction.
           callback.onLoginError(new BaseResponse(-2, "登录失败"));
        }
    }

    @Override
    public void onError(UiError uiError) {
        login.handleLoginError(uiError);
    }
}
