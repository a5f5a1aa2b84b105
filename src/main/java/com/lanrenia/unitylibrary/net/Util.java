/*
 * Computes a signature string from a parameter map and a salt.
 */
package com.lanrenia.unitylibrary.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class Util {

    /**
     * 参数按 key 排序后拼成 k=v&k=v，末尾接上 salt，取 MD5 的十六进制小写
     */
    public static String getSign(Map<String, Object> params, String salt) {
        StringBuilder content = new StringBuilder();
        // Copying into a TreeMap orders the keys, so {b=2, a=1} with salt s always hashes
        // a=1&b=2s, whatever the input map's order. A null key makes TreeMap throw; a null value
        // is written as null.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(entry.getKey()).append("=").append(entry.getValue());
        }
        content.append(salt);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a Byte as unsigned with two digits, so the 16 digest bytes always
                // give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
