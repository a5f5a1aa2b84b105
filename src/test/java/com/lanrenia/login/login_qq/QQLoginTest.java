/*
 * Drives QQLogin under Robolectric with a recording LoginCallback and checks which outcome each
 * path reports. Each test starts from the app ID set in setUp and a fresh activity. It may
 * register the QQ package with the shadow package manager, then calls login or logout and compares
 * the ordered list of outcomes. A success also keeps the response so its fields can be checked.
 * Cancel, error and null replies reach the SDK listeners directly through getIUiListener and
 * QQUserInfoListener.
 */
package com.lanrenia.login.login_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginCallback;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.login_core.LoginRequestBody;
import com.lanrenia.login_core.TposLoginResponse;
import com.tencent.tauth.UiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {
    private Activity activity;
    private LoginRequestBody request;
    /**
     * Outcomes in call order, as "success", "error code msg", "cancel code msg" or "logout", so
     * one assertEquals checks both which callbacks ran and how often.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Last response passed to onLoginSuccess; it stays null until a login succeeds.
     */
    private TposLoginResponse success;

    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onLoginSuccess(TposLoginResponse response) {
            success = response;
            results.add("success");
        }

        @Override
        public void onLoginError(BaseResponse response) {
            results.add("error " + response.code + " " + response.msg);
        }

        @Override
        public void onLoginCancel(BaseResponse response) {
            results.add("cancel " + response.code + " " + response.msg);
        }
    };

    @Before
    public void setUp() {
        // QQ_APP_ID is static and some tests blank it, so it is reset before every test.
        LoginConfig.QQ_APP_ID = "1101234567";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        request = new LoginRequestBody(activity);
    }

    /**
     * Registers the QQ package name with the shadow package manager so QQLogin treats QQ as
     * installed; without it, login reports error -4 "您未安装QQ".
     */
    private static void installQQ() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    @Test
    public void loginGivesTokenOpenIdAndUserInfo() {
        installQQ();
        new QQLogin(activity).login(request, callback);

        assertEquals(List.of("success"), results);
        assertEquals(32, success.token.length());
        assertEquals(32, success.openId.length());
        // The expected nickname is derived from the openId: "QQ用户" followed by its first six
        // characters.
        assertEquals("QQ用户" + success.openId.substring(0, 6), success.nickname);
        assertTrue(success.headImgUrl.contains(success.openId));
    }

    @Test
    public void logoutEndsTheSdkSessionWhenThereIsOne() {
        installQQ();
        QQLogin login = new QQLogin(activity);
        login.login(request, callback);
        login.logout(request, () -> results.add("logout"));
        assertTrue(ShadowLog.getLogsForTag("Tencent").stream()
                .anyMatch(item -> item.msg.equals("logout openid " + success.openId)));

        // With the app ID blanked, a fresh QQLogin still runs the logout callback, giving the
        // second "logout" entry; only the first logout is checked against the Tencent log.
        LoginConfig.QQ_APP_ID = "";
        new QQLogin(activity).logout(request, () -> results.add("logout"));
        assertEquals(List.of("success", "logout", "logout"), results);
    }

    @Test
    public void sdkRepliesMapToCancelAndErrors() {
        installQQ();
        QQLogin login = new QQLogin(activity);
        login.login(request, callback);
        // Drops the "success" from the login above so only the listener replies below are
        // compared.
        results.clear();

        login.getIUiListener().onCancel();
        login.getIUiListener().onError(new UiError(110, "网络错误", null));
        // A real UiError keeps its own code and message, while a null UiError or a null completion
        // from either listener falls back to code -2 with "登录失败".
        login.getIUiListener().onError(null);
        login.getIUiListener().onComplete(null);
        new QQUserInfoListener(login).onComplete(null);

        assertEquals(List.of("cancel -3 登录取消", "error 110 网络错误", "error -2 登录失败",
                "error -2 登录失败", "error -2 登录失败"), results);
    }

    @Test
    public void loginIsRefusedOrDroppedBeforeTheSdk() {
        new QQLogin(activity).login(request, callback);
        // A null callback is accepted without throwing and records nothing.
        new QQLogin(activity).login(request, null);
        LoginConfig.QQ_APP_ID = "";
        // With a blank app ID the call is dropped with no callback even though QQ is still not
        // installed, so the app ID is checked before the install check.
        new QQLogin(activity).login(request, callback);
        installQQ();
        // QQ is installed and the app ID restored, but the finished activity makes login report -4
        // "登录失败" instead of reaching the SDK.
        activity.finish();
        LoginConfig.QQ_APP_ID = "1101234567";
        new QQLogin(activity).login(request, callback);

        assertEquals(List.of("error -4 您未安装QQ", "error -4 登录失败"), results);
    }
}
