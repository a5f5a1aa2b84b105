/*
 * Runs a QQ login in two Tencent SDK steps: authorisation, then a user-info request. login checks
 * its inputs, stores the callback, request and a fresh response object on this instance, and
 * starts authorisation with a QQLoginUiListener; a successful result comes back through
 * handleAuthResponse, which saves the token and asks for the profile through a QQUserInfoListener
 * that fills in the response and reports success. Both listeners read this instance's
 * package-private state, so each login call replaces what an earlier unfinished one set. Error
 * codes used are -2 for failure, -3 for cancel and -4 for setup problems.
 */
package com.lanrenia.login.login_qq;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.login_core.LoginRequestBody;
import com.lanrenia.login_core.LoginStrategy;
import com.lanrenia.login_core.LogoutCallback;
import com.lanrenia.login_core.TposLoginResponse;

import org.json.JSONObject;

public class QQLogin implements LoginStrategy {
    private static final String TAG = "QQLogin";
    LoginCallback loginCallback;
    private Tencent tencent;
    private IUiListener uiListener;
    private LoginRequestBody requestBody;
    TposLoginResponse loginResponse;

    /**
     * A Tencent instance exists only when a QQ app id is configured; login and logout both check
     * for null.
     */
    public QQLogin(Context context) {
        if (!TextUtils.isEmpty(LoginConfig.QQ_APP_ID))
            tencent = Tencent.createInstance(LoginConfig.QQ_APP_ID, context);
    }

    /**
     * cancelLogin and handleLoginError assume login has already stored loginCallback.
     */
    final void cancelLogin() {
        loginCallback.onLoginCancel(new BaseResponse(-3, "登录取消"));
    }

    void handleLoginError(UiError uiError) {
        // A null error becomes a generic -2 failure; otherwise the SDK's own code and message are
        // passed through.
        loginCallback.onLoginError(uiError == null ? new BaseResponse(-2, "登录失败") :
                new BaseResponse(uiError.errorCode, uiError.errorMessage));
    }

    void handleAuthResponse(JSONObject response) {
        saveAuthToken(response);
        requestUserInfo();
    }

    private void requestUserInfo() {
        UserInfo qqUserInfo = new UserInfo(requestBody.getActivity(), tencent.getQQToken());
        qqUserInfo.getUserInfo(new QQUserInfoListener(this));
    }

    private void saveAuthToken(JSONObject response) {
        String accessToken = response.optString("access_token");
        String expires = response.optString("expires_in");
        String openId = response.optString("openid");
        loginResponse.token = accessToken;
        loginResponse.openId = openId;
        // Token and openid are stored on the response even when empty, but the Tencent session is
        // updated only when all three values are present, and requestUserInfo then builds its
        // request from that session's token.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)) {
            tencent.setAccessToken(accessToken, expires);
            tencent.setOpenId(openId);
        }
    }

    /**
     * Returns the listener of the latest login, or null before any login has started.
     */
    public IUiListener getIUiListener() {
        return uiListener;
    }

    @Override
    public void login(LoginRequestBody requestBody, LoginCallback loginCallback) {
        if (requestBody == null || requestBody.getActivity() == null || requestBody.getActivity().isFinishing()
                || requestBody.getActivity().isDestroyed()
                || loginCallback == null) {
            Log.e(TAG, "login: 页面不能接收登录结果回调");
            return;
        }
        if (tencent == null) {
            Log.e(TAG, "login: QQ appid设置错误");
            loginCallback.onLoginError(new BaseResponse(-4, "登录失败"));
            return;
        }
        if (!tencent.isQQInstalled(requestBody.getActivity())) {
            loginCallback.onLoginError(new BaseResponse(-4, "您未安装QQ"));
            return;
        }
        this.loginCallback = loginCallback;
        this.requestBody = requestBody;
        loginResponse = new TposLoginResponse();
        uiListener = new QQLoginUiListener(this, loginCallback);
        tencent.login(requestBody.getActivity(), "all", uiListener);
    }

    @Override
    public void logout(LoginRequestBody requestBody, LogoutCallback callback) {
        // QQ app id 未配置时没有 Tencent 实例
        if (tencent != null) tencent.logout(null);
        if (callback != null) callback.onSucceed();
    }
}
