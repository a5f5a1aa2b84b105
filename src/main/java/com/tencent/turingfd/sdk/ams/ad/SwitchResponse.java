/*
 * Mutable holder whose fields start as code 0, config null and extra empty until filled.
 */
package com.tencent.turingfd.sdk.ams.ad;

/**
 * 开关服务的应答：tag 0 为 code，tag 1 为配置，tag 2 为附加信息
 */
public class SwitchResponse {
    // 读取配置时用作类型模板
    public static SwitchConfig configTemplate = new SwitchConfig();

    public int code;
    public SwitchConfig config;
    public String extra = "";
}
