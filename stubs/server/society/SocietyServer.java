/*
 * Stand-in for the housing society's server: a small HTTP server on this machine that answers the
 * app's ApiService paths. It loads one demo society with its residents from stubs/server/society.json
 * at start, keeps what it is sent in memory and answers from that. Each area's endpoints are in a
 * class of their own beside this one (CoreApi, SocietyApi, ServicesApi, InviteApi, MediaApi, ProfileApi).
 */
package society;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocietyServer {
    public static final String API = "/api/user_api/";

    /** One endpoint: returns the reply body (sent as JSON, 200) or a {@link Reply}. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    public static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static Reply reply(int status, Object body) {
        return new Reply(status, body);
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }

        /** A header the app sent, or null when it sent none. */
        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;
    /** The society, its residents and every table the endpoints keep, as loaded and as changed since. */
    public JsonObject data;
    private int nextId = 1000;

    public SocietyServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        reset();
        CoreApi.register(this);
        SocietyApi.register(this);
        ServicesApi.register(this);
        InviteApi.register(this);
        MediaApi.register(this);
        ProfileApi.register(this);
        BookingApi.register(this);
        // One path serves every area's history: the type header chooses the area that answers.
        on("user_history_data_api.php", r -> "booking".equals(r.header("type")) ? BookingApi.history(this, r)
                : "complaint".equals(r.header("type")) ? ServicesApi.history(this, r) : SocietyApi.history(this, r));
    }

    public static SocietyServer start() throws IOException {
        SocietyServer server = new SocietyServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets everything sent since start and loads the data file again. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/society.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        files.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String baseUrl() {
        return url() + API;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A table of the data file (created empty when it has none). */
    public synchronized JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    public JsonObject row(String table, String key, String value) {
        List<JsonObject> rows = rows(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a new id under idKey; returns the row. */
    public synchronized JsonObject insert(String table, String idKey, JsonObject row) {
        if (idKey != null) row.addProperty(idKey, String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, String key, String value) {
        return table(table).asList().removeIf(r -> r.getAsJsonObject().has(key)
                && value != null && value.equals(r.getAsJsonObject().get(key).getAsString()));
    }

    /** The resident whose username the request names in its "username" header, or null. */
    public JsonObject user(Request request) {
        return row("users", "username", request.header("username"));
    }

    /** True when the request's societyKey header names the demo society. */
    public boolean society(Request request) {
        return data.getAsJsonObject("society").get("soc_key").getAsString().equals(request.header("societyKey"));
    }

    /** Saves a Base64 upload and returns the absolute URL it is served back at. */
    public String saveFile(String base64, String name) {
        String stored = (nextId++) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, Base64.getMimeDecoder().decode(base64));
        return url() + "/files/" + stored;
    }

    /** Serves raw bytes (a page, a file) at an absolute URL on this server. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url() + "/files/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        byte[] out = new byte[0];
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                status = 200;
                out = files.get(path.substring(7));
            } else if (path.startsWith(API) && endpoints.containsKey(path.substring(API.length()))) {
                Request request = new Request(path.substring(API.length()),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
                Object result;
                synchronized (this) {
                    result = endpoints.get(request.path).handle(request);
                }
                Reply reply = result instanceof Reply ? (Reply) result : reply(200, result);
                status = reply.status;
                out = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }
}
