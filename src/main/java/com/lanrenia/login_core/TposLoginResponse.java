/*
 * Plain mutable holder; every field stays null until a login fills it.
 */
package com.lanrenia.login_core;

/**
 * 第三方登录成功后得到的用户信息
 */
public class TposLoginResponse {
    public String token;
    public String openId;
    public String nickname;
    public String headImgUrl;
}
