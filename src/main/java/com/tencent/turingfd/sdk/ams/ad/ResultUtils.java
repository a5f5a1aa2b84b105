/*
 * Reads an error code and a byte array out of a SparseArray result, and provides a random session
 * number for the process.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.util.SparseArray;

import java.util.Random;

/**
 * 读取引擎返回的结果：KEY_ERROR_CODE 为错误码，KEY_BYTES 为数据
 */
public class ResultUtils {
    public static final int KEY_ERROR_CODE = 0;
    public static final int KEY_BYTES = 1;

    // 本进程与引擎之间的会话号
    private static final int SESSION = new Random().nextInt(Integer.MAX_VALUE);

    public static int getSession() {
        return SESSION;
    }

    /**
     * 没有结果或没有错误码时为 -1
     */
    public static int getErrorCode(SparseArray<Object> result) {
        Object code = result == null ? null : result.get(KEY_ERROR_CODE);
        // A value of another type under KEY_ERROR_CODE, such as a String, also yields -1.
        return code instanceof Integer ? (Integer) code : -1;
    }

    /**
     * 没有数据时为空数组
     */
    public static byte[] getBytes(SparseArray<Object> result) {
        Object bytes = result == null ? null : result.get(KEY_BYTES);
        return bytes instanceof byte[] ? (byte[]) bytes : new byte[0];
    }
}
