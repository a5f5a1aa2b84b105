/*
 * Builds and parses request strings for HTTP calls: form bodies, JSON bodies, query strings and
 * key/value maps. map2Form is the main path: it merges the caller's params with getCommonParams,
 * fills in an openid from SPUtil or ModuleUtil, passes the map through updateSign, then joins
 * URL-encoded pairs with "&". The other public helpers keep no shared state.
 */
package com.lanrenia.unitylibrary.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanrenia.game.sdk.utils.ChannelUtil;
import com.lanrenia.unitylibrary.utils.DeviceUtil;
import com.lanrenia.game.sdk.utils.SPUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class URLUtil {


    public static String getPath(String url) {
        final String[] split = url.split("/");
        // Keeps only the last path segment with any query cut off, e.g. "a/b/login?x=1" gives
        // "login"; split drops trailing empty strings, so "a/b/" gives "b".
        return split[split.length - 1].split("\\?")[0];
    }


    /**
     * MAP转JSON
     *
     * @param params
     * @return
     */
    public static String map2JSON(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    /**
     * MAP转表单
     *
     * @param params
     * @return
     */
    public static String map2Form(Context context,Map<String, Object> params) {
        Map<String, Object> allParams;
        // With no caller params the body carries only the common params plus the openid and
        // signing fields.
        if (params == null) {
            allParams = getCommonParams(context);
        } else {
            // The caller's map is used and changed in place; common params are put in last, so
            // they replace caller values under the same key, such as "version" or "channel".
            allParams = params;
            allParams.putAll(getCommonParams(context));
        }

        // add openid to params if needed
        String openId = (String) allParams.get("openid");
        // This runs before updateSign because updateSign copies openid into the fields it signs.
        // The fallback order is a non-empty saved "openid", else ModuleUtil.getUMid. With a null
        // context no openid is added.
        if (context != null && TextUtils.isEmpty(openId)) {
            openId = SPUtil.get(context, "openid");
            openId = TextUtils.isEmpty(openId) ? ModuleUtil.getUMid(context) : openId;
            allParams.put("openid", openId);
        }

        // update sign
        allParams = updateSign(context,allParams);

        StringBuilder formString = new StringBuilder();
        int i = 0;
        // Pairs come out in the map's own iteration order, which for a HashMap is not the order
        // the keys were put in.
        for (Map.Entry<String, Object> entry : allParams.entrySet()) {
            // i counts the pairs already written, so "&" goes between pairs but never before the
            // first or after the last.
            if (i > 0) {
                formString.append("&");
            }
            // Keys and values are URL-encoded, and a null value becomes the text "null".
            formString.append(String.format("%s=%s", encode(entry.getKey()), encode(String.valueOf(entry.getValue()))));
            i++;
        }
        return formString.toString();
    }

    /**
     * Adds gid, os, ts and sign only when no sign is present; an existing sign is kept as it is.
     * With a null context and no sign, params are returned unsigned.
     */
    private static Map<String, Object> updateSign(Context context,Map<String, Object> params) {
        // 重新赋值的sign的新的params
        String currentTimeStampInSecond = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> signParams;
        // The null-params branch builds a map that holds only the signing fields.
        if (params == null) {
            // Without a context, a null map turns into an empty one rather than a signed one.
            if (context == null) {
                return new HashMap<>();
            }
            signParams = new HashMap<>();
            signParams.put("gid", "16");
            signParams.put("os", "android");
            signParams.put("ts", currentTimeStampInSecond);
            // The sign is computed from gid, os and ts alone, before "sign" itself is put in the
            // map.
            String sign = Util.getSign(signParams, "YOUR_SIGN_SALT");
            signParams.put("sign", sign);
            params = signParams;
        } else  {
            // A non-empty sign already present skips all signing, so gid, os and ts are neither
            // added nor refreshed.
            String sign = (String) params.get("sign");
            if (TextUtils.isEmpty(sign)) {
                if (context == null) {
                    return params;
                }
                signParams = new HashMap<>();
                signParams.put("gid", "16");
                signParams.put("os", "android");
                signParams.put("ts", currentTimeStampInSecond);

                // openid joins the signed fields only when it is present, so map2Form must set it
                // first for the sign to cover it.
                String openId = (String) params.get("openid");
                if (!TextUtils.isEmpty(openId)) {
                    signParams.put("openid", openId);
                }
                // Only gid, os, ts and openid go into the sign, not the other request params. The
                // putAll that follows overwrites any caller gid, os or ts with these values.
                sign = Util.getSign(signParams, "YOUR_SIGN_SALT");
                signParams.put("sign", sign);
                // rebuild params
                params.putAll(signParams);
            }
        }
        return params;
    }

    /**
     * Returns a new map on each call. Without a context it holds only os_version and version, so
     * channel, uuid and old_device_id are absent rather than null.
     */
    public static Map<String, Object> getCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("version", "1.0.3");

        if (context != null) {
            params.put("channel", ChannelUtil.getChannel(context));
            params.put("uuid", DeviceUtil.getAndroidUniqueID(context));
            params.put("old_device_id", DeviceUtil.getOldAndroidUniqueID(context));
        }

        return params;
    }

    /**
     * 映射变成get方式
     *
     * @param urls
     * @return
     */
    public static String string2Get(String... urls) {
        // Arguments are read as alternating keys and values, so an odd count cannot form pairs and
        // is rejected, as is an empty array.
        if (urls == null || urls.length <= 0 || urls.length % 2 != 0) {
            throw new ClassCastException("params not complete");
        }
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(urls[0]);

        // Odd indexes are values and get "=" before them and "&" after, except the last, which
        // gets no trailing "&". Even indexes are keys and are appended bare. For example,
        // ("a","1","b","2") gives "a=1&b=2". Nothing is URL-encoded.
        for (int i = 1; i < urls.length; i++) {
            if ((i + 1) % 2 == 0 && i != urls.length - 1) {
                stringBuffer.append("=" + urls[i] + "&");
            } else if (i == urls.length - 1) {
                stringBuffer.append("=" + urls[i]);
            } else {
                stringBuffer.append(urls[i]);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * url转成map
     *
     * @param url
     * @return
     */
    public static Map<String, String> url2Map(String url) {
        // A null or empty url is rejected.
        if (TextUtils.isEmpty(url)) {
            throw new ClassCastException("url not complete");
        }
        Map<String, String> params = new HashMap<>();
        try {
            // Takes the text after the first "?". With no "?", indexOf returns -1, so the whole
            // string is parsed. For example, "x?a=1&b" gives {a=1, b=""}.
            String[] split = url.substring(url.indexOf("?") + 1, url.length()).split("&");
            for (String content : split) {
                // Values are not URL-decoded. A value containing "=" keeps only the part before
                // its next "=", and a repeated key keeps its last value.
                String[] arr = content.split("=");
                // A pair without "=" or without a value maps to "".
                params.put(arr[0], arr.length > 1 ? arr[1] : "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String encode(String content) {
        String result = null;
        try {
            // Java always supports UTF-8, so the fallback to "" is not expected to run. A null
            // content throws NullPointerException, which is not caught here.
            result = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String decode(String content) {
        String result = null;
        try {
            // URLDecoder turns "+" into a space and throws IllegalArgumentException on a broken
            // "%" sequence, which passes to the caller.
            result = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 映射变成get方式
     *
     * @param urls
     * @return
     */
    public static String map2get(Map<String, Object> urls) {
        StringBuffer stringBuffer = new StringBuffer();
        // Null or empty input returns null, not "", so a caller appending the result must check
        // for it.
        if (urls == null || urls.size() <= 0) {
            return null;
        }
        // The first pair gets a "?" prefix and later ones get "&", so {a=1} gives "?a=1". Keys and
        // values are not URL-encoded.
        int i = 0;
        for (String key : urls.keySet()) {
            if (i == 0) {
                stringBuffer.append("?" + key);
                // Values of any type are written as their text.
                stringBuffer.append("=" + urls.get(key));
            } else {

                stringBuffer.append("&" + key);
                stringBuffer.append("=" + urls.get(key));
            }
            i++;
        }
        return stringBuffer.toString();
    }

}
