/*
 * Receives the QQ profile result and finishes the login that QQLogin started: on success it fills
 * the nickname and avatar URL into the shared response and reports it, while errors and cancel go
 * to the same handlers as authorisation.
 */
package com.lanrenia.login.login_qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lanrenia.login_core.BaseResponse;

import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {
    final QQLogin login;

    QQUserInfoListener(QQLogin login) {
        this.login = login;
    }

    @Override
    public void onCancel() {
        login.cancelLogin();
    }

    @Override
    public void onComplete(Object response) {
        if (response != null) {
            JSONObject jsonResponse = (JSONObject) response;
            // optString yields an empty string for a missing key, so success is reported even when
            // these fields are absent.
            login.loginResponse.nickname = jsonResponse.optString("nickname");
            login.loginResponse.headImgUrl = jsonResponse.optString("figureurl_qq_2");
            login.loginCallback.onLoginSuccess(login.loginResponse);
        } else {
            login.loginCallback.onLoginError(new BaseResponse(-2, "登录失败"));
        }
    }

    @Override
    public void onError(UiError uiError) {
        login.handleLoginError(uiError);
    }
}
