/*
 * Stand-in for the SDK's backend, which can't be had here. A small HTTP server on 127.0.0.1 (a free
 * port) that answers the endpoints the SDK's jobs call, checks the request signs the way
 * HttpRequestHelper makes them, and keeps what it is told in memory. Each group of endpoints lives in
 * its own class and registers its paths here. Test class path only.
 */
package com.solrotra.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class SdkServer {

    /** One request as the server saw it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final byte[] body;

        Call(String method, String path, Map<String, String> params, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** The answer of an endpoint: the SDK's {"code","msg","data"} envelope, or a raw body. */
    public static final class Reply {
        final int status;
        final String body;
        final String contentType;
        /** A binary body (an image), sent in place of body when set. */
        private byte[] bytes;

        private Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply ok(Object data) {
            return of(200, "success", data);
        }

        public static Reply error(int code, String msg) {
            return of(code, msg, "");
        }

        public static Reply of(int code, String msg, Object data) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.addProperty("msg", msg);
            envelope.add("data", GSON.toJsonTree(data == null ? "" : data));
            return new Reply(200, GSON.toJson(envelope), "application/json");
        }

        public static Reply raw(int status, String body, String contentType) {
            return new Reply(status, body, contentType);
        }

        public static Reply png(byte[] png) {
            Reply reply = new Reply(200, "", "image/png");
            reply.bytes = png;
            return reply;
        }
    }

    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String appKey;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    /** The accounts the stand-in keeps. */
    public final Accounts accounts = new Accounts();

    /**
     * @param appKey the plain app key the SDK signs with (what ConfigCipher decrypts from the ini)
     */
    public SdkServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        InitEndpoints.register(this);
        TraceCollectorEndpoints.register(this);
        TrackEndpoints.register(this);
        PayEndpoints.register(this);
        QueueEndpoints.register(this);
        UserEndpoints.register(this);
        AccountEndpoints.register(this);
    }

    public SdkServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The stand-in's own address for a path, as the init answer hands it to the SDK. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /** Every request received so far, oldest first. */
    public List<Call> calls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }

    public List<Call> calls(String path) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(normalize(path))) {
                found.add(call);
            }
        }
        return found;
    }

    /**
     * The setting that points the SDK at this machine: every request of the returned client goes to
     * this server, whatever host the SDK's code names. Hand it to HttpManager.setClient.
     */
    public OkHttpClient redirect(OkHttpClient client) {
        return client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                HttpUrl url = chain.request().url().newBuilder()
                        .scheme("http").host("127.0.0.1").port(port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        }).build();
    }

    /** The sign HttpRequestHelper.signParams makes: MD5 of the sorted non-empty k=v& pairs and the key. */
    public boolean signIsValid(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue().trim();
            if (!entry.getKey().equals("sign") && !value.isEmpty()) {
                text.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        return sign.equals(md5(text.append(appKey).toString()));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String normalize(String path) {
        String trimmed = path.trim();
        while (trimmed.length() > 1 && trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), header.getValue().get(0));
        }
        String path = normalize(URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8"));
        Call call = new Call(exchange.getRequestMethod(), path, params, headers, body);
        calls.add(call);

        Reply reply;
        if ("HEAD".equals(call.method)) {
            reply = Reply.raw(200, "", "text/plain");
        } else {
            Endpoint endpoint = endpoints.get(path);
            try {
                reply = endpoint == null ? Reply.raw(404, "no endpoint " + path, "text/plain") : endpoint.handle(call);
            } catch (Exception e) {
                reply = Reply.raw(500, String.valueOf(e), "text/plain");
            }
        }
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType + "; charset=utf-8");
        boolean noBody = "HEAD".equals(call.method);
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : out.length);
        if (!noBody) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    /** Answers code 403 "sign error" when the request's sign is wrong, else null. */
    Reply checkSign(Call call) {
        return signIsValid(call.params) ? null : Reply.error(403, "sign error");
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
