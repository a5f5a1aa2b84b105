/*
 * Sends the request bytes as an HTTP POST to the configured server URL, with cmd and respCmd added
 * as query parameters. On HTTP 200 it reads the whole body; every outcome is wrapped in a
 * RequestResult.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HTTP POST 把请求发到开关服务，命令号放在查询参数中
 */
public class RequestHostImpl implements RequestHost {
    private static final String TAG = "RequestHostImpl";
    /**
     * Applied separately to connecting and to each read, 10000 ms each.
     */
    private static final int TIMEOUT_MILLIS = 10 * 1000;

    private final String serverUrl;

    public RequestHostImpl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * HTTP 状态不是 200 时 errorCode 为该状态，网络异常时为 -1
     */
    @Override
    public RequestResult sendRequest(Context context, byte[] request, int cmd, int respCmd) {
        HttpURLConnection connection = null;
        try {
            // The query starts with ?, so serverUrl must not already contain one. For example, cmd
            // 3 and respCmd 4 give serverUrl?cmd=3&respCmd=4.
            connection = (HttpURLConnection) new URL(serverUrl + "?cmd=" + cmd + "&respCmd=" + respCmd).openConnection();
            connection.setRequestMethod("POST");
            // Output mode, timeouts and headers must be set before getOutputStream, because that
            // call opens the connection.
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Closing the stream sends the body before getResponseCode waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            // Only exactly 200 counts as success; a 204 comes back as errorCode 204 with an empty
            // array.
            if (status != HttpURLConnection.HTTP_OK) {
                return new RequestResult(status, new byte[0]);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            return new RequestResult(0, body.toByteArray());
        } catch (IOException e) {
            Log.e(TAG, "sendRequest: " + e);
            return new RequestResult(-1, new byte[0]);
        } finally {
            // disconnect runs on every path, including after the early return for a non-200
            // status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
