/*
 * Builds prefixed parameter names: of turns a prefix into its joining form, and put concatenates
 * that form with a key.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.text.TextUtils;

import java.util.Map;

/**
 * 请求参数的命名：参数名前可加前缀
 */
public class ParamHelper {

    /**
     * 空前缀时参数名不变，否则为 "前缀_参数名"
     */
    public static String of(String prefix) {
        return TextUtils.isEmpty(prefix) ? "" : prefix + "_";
    }

    /**
     * put adds no separator itself, so pass it the result of of. For example, of("ad") gives ad_,
     * and key id is then stored as ad_id.
     */
    public static void put(String prefix, String key, Map<String, String> params, String value) {
        params.put(prefix + key, value);
    }
}
