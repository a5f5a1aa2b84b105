/*
 * Immutable pair of an int code and a message, set once at construction.
 */
package com.lanrenia.login_core;

/**
 * 登录结果的状态码和说明
 */
public class BaseResponse {
    public final int code;
    public final String msg;

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
