/*
 * Stand-in for the Turing SDK's native engine: encodeRequest serialises the request map as JSON
 * and decodeResponse hands the bytes back, both without encryption.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TuringDIDService {
    public static TuringDIDService engine = new TuringDIDService();

    public SparseArray<Object> encodeRequest(int session, Context context, Map<String, String> params, int mode) {
        return result(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
    }

    public SparseArray<Object> decodeResponse(int session, byte[] data, int mode) {
        return result(data);
    }

    private static SparseArray<Object> result(byte[] bytes) {
        SparseArray<Object> result = new SparseArray<>();
        result.put(ResultUtils.KEY_ERROR_CODE, 0);
        result.put(ResultUtils.KEY_BYTES, bytes);
        return result;
    }
}
