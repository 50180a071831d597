/*
 * Stand-in for the school's web API, which this project cannot have: a small HTTP server on
 * loopback. Its state lives in memory, seeded from the JSON files in stubs/data (one table per
 * file, named after the file); every answer is computed from that state and the request.
 * Route groups live beside this file, one class per area.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A failed request: the HTTP status and the error body {"error": {code, message}}. */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public class Request {
        public final String method;
        public final String[] path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String token;

        Request(String method, String[] path, Map<String, String> query, Map<String, String> form, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.token = token;
        }

        public int pathInt(int group) {
            return Integer.parseInt(path[group]);
        }

        public int queryInt(String name, int defaultValue) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }

        /** The logged-in user, or null. */
        public JsonObject user() {
            Integer userId = token == null ? null : sessions.get(token);
            return userId == null ? null : find("users", userId);
        }

        /** The logged-in user; a 401 error when the token is missing or unknown. */
        public JsonObject requireUser() {
            JsonObject user = user();
            if (user == null) {
                throw new ApiError(401, 4040101, "Login required");
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public final Gson gson = new Gson();
    private final Map<String, JsonElement> tables = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public SchoolServer(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dataDir);
        }
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 5);
            tables.put(name, new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        UserRoutes.register(this);
        CourseRoutes.register(this);
        AssessmentRoutes.register(this);
        VendorRoutes.register(this);
        MediaRoutes.register(this);
        ThreadRoutes.register(this);
        StudyRoutes.register(this);
        CacheRoutes.register(this);
    }

    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, key -> new JsonArray()).getAsJsonArray();
    }

    public synchronized JsonObject object(String name) {
        return tables.get(name).getAsJsonObject();
    }

    public synchronized JsonObject find(String table, int id) {
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject require(String table, int id) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new ApiError(404, 4040404, table + " " + id + " not found");
        }
        return row;
    }

    /** Appends a row with the next free id and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonElement old : table(table)) {
            max = Math.max(max, old.getAsJsonObject().get("id").getAsInt());
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public synchronized String login(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The public part of a user row, without the password. */
    public JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** A page of rows: {"data": [...], "paging": {"total", "offset", "limit"}}. */
    public JsonObject page(List<JsonObject> rows, int offset, int limit) {
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            data.add(rows.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("total", rows.size());
        paging.addProperty("offset", offset);
        paging.addProperty("limit", limit);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("paging", paging);
        return result;
    }

    public SchoolServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            result = dispatch(exchange);
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            result = body;
        } catch (RuntimeException e) {
            status = 400;
            result = new JsonParser().parse("{\"error\":{\"code\":400,\"message\":\"Bad request\"}}");
        }
        byte[] bytes = result instanceof byte[] ? (byte[]) result : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                String[] groups = new String[matcher.groupCount() + 1];
                for (int i = 0; i <= matcher.groupCount(); i++) {
                    groups[i] = matcher.group(i);
                }
                Map<String, String> form;
                try (InputStream in = exchange.getRequestBody()) {
                    form = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                Request request = new Request(method, groups, parse(exchange.getRequestURI().getRawQuery()), form,
                        exchange.getRequestHeaders().getFirst("X-Auth-Token"));
                synchronized (this) {
                    return route.handler.handle(request);
                }
            }
        }
        throw new ApiError(404, 404, "No route " + method + " " + path);
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    /** Starts the server: {@code [port] [data folder]}; port 0 picks a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        SchoolServer server = new SchoolServer(data).start(port);
        System.out.println("School server on " + server.address());
    }
}
