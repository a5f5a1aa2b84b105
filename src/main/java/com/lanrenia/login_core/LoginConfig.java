/*
 * QQ_APP_ID is a mutable static field that stays empty until assigned.
 */
package com.lanrenia.login_core;

/**
 * 第三方登录的配置，由游戏在登录前设置
 */
public class LoginConfig {
    public static String QQ_APP_ID = "";
}
