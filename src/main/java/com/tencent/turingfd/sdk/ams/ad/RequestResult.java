/*
 * Immutable pair; RequestHostImpl always supplies an array, which is empty on failure and never
 * null.
 */
package com.tencent.turingfd.sdk.ams.ad;

/**
 * 请求结果：errorCode 为 0 时 data 为应答内容
 */
public class RequestResult {
    public final int errorCode;
    public final byte[] data;

    public RequestResult(int errorCode, byte[] data) {
        this.errorCode = errorCode;
        this.data = data;
    }
}
