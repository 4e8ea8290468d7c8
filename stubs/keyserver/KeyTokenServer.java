/*
 * Stand-in for the key list server and Baidu's OAuth server, which cannot be had here: one HTTP
 * server on this machine's loopback, its keys read from a tab-separated file (type, key, secret).
 *   GET /app/list?types=T          {"code":10000,"data":[{"type","key","secret"}...]}
 *   GET /oauth/2.0/token?grant_type=client_credentials&client_id=K&client_secret=S
 *                                  {"access_token":...,"expires_in":...}, or 401 with an error body
 */
package keyserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyTokenServer {

    private final List<Map<String, String>> keys = new ArrayList<>();
    /** Every token handed out, in order. */
    public final List<String> issued = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public KeyTokenServer(Path keyFile) throws IOException {
        for (String line : Files.readAllLines(keyFile)) {
            String[] cells = line.split("\t");
            if (cells.length == 3) {
                keys.add(Map.of("type", cells[0], "key", cells[1], "secret", cells[2]));
            }
        }
        // Binds to loopback on a port the system picks (port 0), so callers must take the base URL
        // from address() instead of a fixed remote host.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/list", this::list);
        server.createContext("/oauth/2.0/token", this::token);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        String type = query(exchange).get("types");
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> key : keys) {
            if (key.get("type").equals(type)) {
                data.add(key);
            }
        }
        answer(exchange, 200, Map.of("code", 10000, "data", data));
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        for (Map<String, String> key : keys) {
            if (key.get("key").equals(query.get("client_id")) && key.get("secret").equals(query.get("client_secret"))
                    && "client_credentials".equals(query.get("grant_type"))) {
                String token = UUID.randomUUID().toString();
                issued.add(token);
                // The lifetime sent is always the same number, and nothing in this server later
                // checks or expires a token it has handed out.
                answer(exchange, 200, Map.of("access_token", token, "expires_in", 2592000));
                return;
            }
        }
        answer(exchange, 401, Map.of("error", "invalid_client", "error_description", "unknown client id or secret"));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
