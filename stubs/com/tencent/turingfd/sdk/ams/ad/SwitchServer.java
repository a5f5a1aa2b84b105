/*
 * Stand-in for the switch config server, on the JDK's HttpServer at 127.0.0.1.
 * Usage: java -cp target/classes com.tencent.turingfd.sdk.ams.ad.SwitchServer PORT [KEY:VALUE,...]
 * Every POST is answered in StructReader's format: code 0 with the switches, or code 1 when it
 * holds none.
 */
package com.tencent.turingfd.sdk.ams.ad;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class SwitchServer {

    public static void main(String[] args) throws IOException {
        Map<Integer, Integer> switches = new LinkedHashMap<>();
        if (args.length > 1) {
            for (String pair : args[1].split(",")) {
                String[] keyValue = pair.split(":");
                switches.put(Integer.valueOf(keyValue[0]), Integer.valueOf(keyValue[1]));
            }
        }
        HttpServer server = start(Integer.parseInt(args[0]), switches);
        System.out.println("switch server at http://127.0.0.1:" + server.getAddress().getPort() + "/ with " + switches);
    }

    /**
     * Port 0 takes a free port; the caller stops the server.
     */
    public static HttpServer start(int port, Map<Integer, Integer> switches) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_METHOD, -1);
                exchange.close();
                return;
            }
            byte[] body = answer(switches);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static byte[] answer(Map<Integer, Integer> switches) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeByte(StructReader.TYPE_INT);
        out.writeInt(switches.isEmpty() ? 1 : 0);
        if (!switches.isEmpty()) {
            out.writeByte(1);
            out.writeByte(StructReader.TYPE_SWITCHES);
            out.writeInt(switches.size());
            for (Map.Entry<Integer, Integer> entry : switches.entrySet()) {
                out.writeInt(entry.getKey());
                out.writeInt(entry.getValue());
            }
        }
        out.writeByte(2);
        out.writeByte(StructReader.TYPE_STRING);
        out.writeInt(0);
        return bytes.toByteArray();
    }
}
