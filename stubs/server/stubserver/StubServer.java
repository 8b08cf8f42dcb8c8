// Stand-in for the app's backend API: a small HTTP server on 127.0.0.1 that keeps its state from
// stubs/server/data.json and answers the shop, cart, order, login and bullets endpoints in the
// backend's envelope. Used by the tests and by the start command; not part of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** Computes the `data` of a successful answer, or throws an ApiError. */
    public interface Handler {
        JsonElement handle(Call call);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String[]> requests = new ArrayList<>();
    private final JsonArray reports = new JsonArray();

    private StubServer(int port) throws IOException {
        store = Store.load(Paths.get("stubs", "server", "data.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);

        ShopApi.register(this);
        CartApi.register(this);
        UserApi.register(this);
        NetworkApi.register(this);
        CheckoutApi.register(this, ProductApi.register(this));
        SearchApi.register(this);
        DialogApi.register(this, reports);
    }

    /** Starts a server with a fresh state from data.json; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** `java stubserver.StubServer [port]` from the project root; runs until killed. */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.url());
    }

    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    // ---------------------------------------------------------------------------------------------
    // State a test may look at
    // ---------------------------------------------------------------------------------------------

    /** The user's cart items as GET shop/cart shows them. */
    public synchronized JsonArray cartOf(String userId) {
        return CartApi.items(store, userId);
    }

    /** The orders the user confirmed, oldest first. */
    public synchronized JsonArray ordersOf(String userId) {
        return store.ordersOf(userId).deepCopy();
    }

    /** The reports received, oldest first. */
    public synchronized JsonArray reports() {
        return reports.deepCopy();
    }

    /** The JSON body of the last request to this path (e.g. "shop/products"), or null if none. */
    public synchronized JsonObject lastRequestBody(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i)[0].equals(path)) {
                return parseBody(requests.get(i)[1]);
            }
        }
        return null;
    }

    /** How many requests reached this path. */
    public synchronized int requestCount(String path) {
        int count = 0;
        for (String[] request : requests) {
            if (request[0].equals(path)) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP
    // ---------------------------------------------------------------------------------------------

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = read(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        int status;
        JsonObject envelope;
        synchronized (this) {
            requests.add(new String[]{path, body});
            try {
                JsonElement data = dispatch(exchange, path, body, raw);
                status = 200;
                envelope = envelope(200, "OK", 0, data);
            } catch (ApiError e) {
                status = NetworkApi.httpStatus(exchange, e.status);
                envelope = envelope(e.status, e.getMessage(), e.code, JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                envelope = envelope(500, "Stand-in server error: " + e, 0, JsonNull.INSTANCE);
            }
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(HttpExchange exchange, String path, String body, byte[] raw) {
        NetworkApi.checkAppVersion(exchange.getRequestHeaders());
        String[] segments = path.split("/");
        for (Route route : routes) {
            Map<String, String> params = route.match(exchange.getRequestMethod(), segments);
            if (params != null) {
                Call call = new Call(store, params, NetworkApi.isMultipart(exchange.getRequestHeaders())
                        ? new JsonObject() : parseBody(body), exchange.getRequestHeaders(), raw);
                return route.handler.handle(call);
            }
        }
        throw new ApiError(404, "No endpoint " + exchange.getRequestMethod() + " " + path);
    }

    private static JsonObject envelope(int status, String message, int code, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", String.valueOf(status));
        response.addProperty("message", message);
        response.addProperty("code", code);
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        envelope.add("data", data);
        return envelope;
    }

    private static JsonObject parseBody(String body) {
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(400, "The request body is not a JSON object");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }

        /** The path parameters when method and path match, else null. */
        Map<String, String> match(String requestMethod, String[] segments) {
            if (!method.equalsIgnoreCase(requestMethod) || segments.length != pattern.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
