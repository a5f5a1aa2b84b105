/*
 * Holds the FLAG string constant for request parameters.
 */
package com.tencent.turingfd.sdk.ams.ad;

/**
 * 请求参数名
 */
public class ParamKeys {
    public static final String FLAG = "1";
}
