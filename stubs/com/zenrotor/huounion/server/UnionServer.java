/*
 * Stand-in for the union server and the game's config server (not rebuilt here): a small HTTP
 * server on loopback, at the address of the app's setting server_url. It logs the channel's
 * account in, makes orders and answers their status. Orders stay unpaid and test pay is refused,
 * unless a test sets paid.
 */
package com.zenrotor.huounion.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenrotor.huounion.sdk.HuoUnionSDK;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UnionServer {

    private static UnionServer instance;

    /** Set by tests only: then orders answer "2" (paid) and test pay is accepted. */
    public volatile boolean paid;
    private final String baseUrl;
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderCount = new AtomicInteger();

    /** Starts the server once, after the app has read its settings. */
    public static synchronized UnionServer start() throws IOException {
        if (instance == null) {
            instance = new UnionServer(HuoUnionSDK.getInstance().getSDKParams().getString("server_url"));
        }
        return instance;
    }

    private UnionServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject body = new Gson().fromJson(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String query = exchange.getRequestURI().getQuery();
                byte[] answer = answer(exchange.getRequestURI().getPath(), body,
                        query == null ? "" : query.replace("order_id=", "")).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    private JsonObject answer(String path, JsonObject body, String orderId) {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/config":
                data.addProperty("game_url", baseUrl + "game/index.html");
                return result(200, "ok", data);
            case "/user/login":
                if (!body.has("sdkToken") || body.get("sdkToken").getAsString().isEmpty()) {
                    return result(401, "登录失败：没有会话", null);
                }
                data.addProperty("cp_mem_id", "cp" + body.get("sdkMemId").getAsString());
                data.addProperty("cp_user_token", UUID.randomUUID().toString());
                JsonObject authInfo = new JsonObject();
                authInfo.addProperty("isAuthentication", false);
                data.add("authInfo", authInfo);
                return result(200, "ok", data);
            case "/pay/order":
                float price = body.get("productPrice").getAsFloat();
                int count = body.get("productCnt").getAsInt();
                if (price <= 0 || count <= 0) {
                    return result(400, "订单金额错误", null);
                }
                String id = "HU" + orderCount.incrementAndGet();
                orders.add(id);
                JsonObject ext = new JsonObject();
                ext.addProperty("cpOrderId", id);
                ext.addProperty("cpUserInfo", body.has("ext") ? body.get("ext").getAsString() : "");
                ext.addProperty("count", count);
                ext.addProperty("amount", Math.round(price * count));
                data.addProperty("orderId", id);
                data.addProperty("game_price", price);
                data.addProperty("ext", ext.toString());
                return result(200, "ok", data);
            case "/pay/query":
            case "/pay/testpay":
                if (!orders.contains(orderId)) {
                    return result(404, "订单不存在", null);
                }
                if (path.equals("/pay/testpay") && !paid) {
                    return result(403, "测试支付未开启", null);
                }
                data.addProperty("status", paid ? "2" : "1");
                return result(200, "ok", data);
            default:
                return result(404, "not found: " + path, null);
        }
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }
}
