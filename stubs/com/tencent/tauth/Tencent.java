/*
 * Stand-in for the QQ SDK's entry point. QQ counts as installed when its package is known to the
 * PackageManager; login answers onComplete at once with a new token and openid as JSON.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String TAG = "Tencent";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    // 90 天，单位秒
    private static final String EXPIRES_IN = String.valueOf(90 * 24 * 60 * 60);

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the QQ SDK, which sends the user to QQ or a web page to authorise, this calls
     * onComplete at once with a random token and openid; the activity is unused and scope only
     * logged.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        Log.i(TAG, "login appId " + token.getAppId() + ", scope " + scope);
        try {
            JSONObject response = new JSONObject();
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("expires_in", EXPIRES_IN);
            response.put("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        Log.i(TAG, "logout openid " + token.getOpenId());
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }
}
