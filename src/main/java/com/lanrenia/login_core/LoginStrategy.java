/*
 * Contract for one login method; results arrive through LoginCallback and LogoutCallback.
 */
package com.lanrenia.login_core;

/**
 * 一种第三方登录方式
 */
public interface LoginStrategy {

    void login(LoginRequestBody requestBody, LoginCallback loginCallback);

    void logout(LoginRequestBody requestBody, LogoutCallback callback);
}
