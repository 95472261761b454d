// Stand-in for the app's ad/config backend (api/queryConfigByKey, api/getPolicyInfo): a local HTTP
// server answering each POST with the JSON object stored under that name in a reply file (read on
// every request). Optional "failFirst": n in the file makes the first n config requests answer 500.
// Run: java -cp <classes:gson> configserver.ConfigServer <port> <reply.json>, then point the app at
// it with the system property config.url=http://127.0.0.1:<port>/
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConfigServer {
    private static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();

    private ConfigServer() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ConfigServer on http://127.0.0.1:" + s.getAddress().getPort() + "/");
    }

    /** Port 0 picks a free port (see getAddress().getPort()); stop it with stop(0). */
    public static HttpServer start(int port, File json) throws IOException {
        HITS.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> answer(ex, json));
        server.start();
        return server;
    }

    /** Requests received so far for a name ("queryConfigByKey" or "getPolicyInfo"). */
    public static int hits(String name) {
        AtomicInteger n = HITS.get(name);
        return n == null ? 0 : n.get();
    }

    private static void answer(HttpExchange ex, File json) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String form;
        try (InputStream in = ex.getRequestBody()) {
            form = URLDecoder.decode(new String(readAll(in), StandardCharsets.UTF_8), "UTF-8");
        }
        int n = HITS.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
        System.out.println("ConfigServer " + ex.getRequestMethod() + " " + path + " #" + n + " " + form);
        JsonObject all;
        try (Reader r = Files.newBufferedReader(json.toPath(), StandardCharsets.UTF_8)) {
            all = JsonParser.parseReader(r).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 500, "{\"code\":500,\"msg\":\"bad reply file\"}");
            return;
        }
        JsonElement reply = all.get(name);
        if (!"POST".equals(ex.getRequestMethod()) || reply == null) {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
        } else if ("queryConfigByKey".equals(name) && all.has("failFirst") && n <= all.get("failFirst").getAsInt()) {
            send(ex, 500, "{\"code\":500,\"msg\":\"failing on purpose\"}");
        } else {
            send(ex, 200, reply.toString());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int k; (k = in.read(b)) > 0; ) out.write(b, 0, k);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
