/*
 * Stand-in for the QQ SDK's user-info request: answers for the token's openid, and fails when the
 * token has none.
 */
package com.tencent.connect;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The QQ SDK asks its server for the profile; this builds the nickname and avatar path locally
     * and answers synchronously.
     */
    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        if (TextUtils.isEmpty(token.getAccessToken()) || TextUtils.isEmpty(openId)) {
            listener.onError(new UiError(100030, "not logged in", null));
            return;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("nickname", "QQ用户" + openId.substring(0, 6));
            response.put("figureurl_qq_2", "avatar/" + token.getAppId() + "/" + openId + "/100");
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
