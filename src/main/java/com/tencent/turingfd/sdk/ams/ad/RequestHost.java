/*
 * One-method contract that sends a request body with two command numbers and returns a
 * RequestResult.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

/**
 * 把请求发给开关服务
 */
public interface RequestHost {

    RequestResult sendRequest(Context context, byte[] request, int cmd, int respCmd);
}
