// Stand-in for the app's backend API: a small HTTP server on 127.0.0.1 that keeps its state from
// the JSON files in stubs/server and answers the app's endpoints in the backend's envelope, and
// its photo paths (*.png) with a placeholder image. Used by the tests and by the start command;
// not part of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class StubServer {

    /** Computes the `data` of a successful answer, or throws an ApiError. */
    interface Handler {
        JsonElement handle(Call call);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The image served for every photo path: a small solid grey PNG. */
    private static final byte[] PHOTO = photo();

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String[]> requests = new ArrayList<>();
    private final JsonArray reports = new JsonArray();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        store = new Store(json("data.json"));

        ShopApi.register(this);
        CartApi.register(this);
        UserApi.register(this);
        NetworkApi.register(this);
        CheckoutApi.register(this, ProductApi.register(this));
        SearchApi.register(this);
        DialogApi.register(this, reports);
    }

    /** Starts a server with a fresh state from its data files; port 0 takes a free port. */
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

    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    /**
     * A data file of stubs/server, its photo URLs (written http://127.0.0.1/...) moved to this
     * server's port.
     */
    JsonObject json(String file) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs", "server", file)), StandardCharsets.UTF_8);
            return JsonParser.parseString(json.replace("http://127.0.0.1/", url())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", PHOTO);
            return;
        }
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
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] photo() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.LIGHT_GRAY);
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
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
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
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
