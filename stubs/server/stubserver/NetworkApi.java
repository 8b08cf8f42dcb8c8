// Stand-in backend (stubs/server): the backend's network rules and its upload endpoint
// (service_upload). A request whose App-Version header is below MIN_APP_VERSION gets 426; a
// request whose query is "http=200" gets its error envelope inside an HTTP 200.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NetworkApi {

    static final String MIN_APP_VERSION = "1.0";

    private static final Pattern FILE_PART =
            Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"\r\n(?:[^\r]+\r\n)*\r\n");

    private NetworkApi() {
    }

    static void register(StubServer server) {
        JsonArray uploads = new JsonArray();
        server.post("uploads", call -> upload(call, uploads));
    }

    /** Multipart field "file": stores and answers {id, name, size} (size in bytes). */
    private static JsonElement upload(Call call, JsonArray uploads) {
        String type = call.header("Content-Type");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        Matcher part = FILE_PART.matcher(body);
        part.find();
        int end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), part.end());
        JsonObject file = new JsonObject();
        file.addProperty("id", uploads.size() + 1);
        file.addProperty("name", new String(part.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        file.addProperty("size", end - part.end());
        uploads.add(file);
        return file.deepCopy();
    }

    static boolean isMultipart(Headers headers) {
        String type = headers.getFirst("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    static void checkAppVersion(Headers headers) {
        String version = headers.getFirst("App-Version");
        if (version != null && !version.isEmpty() && compare(version, MIN_APP_VERSION) < 0) {
            throw new ApiError(426, "Please update the app to version " + MIN_APP_VERSION + " or later");
        }
    }

    static int httpStatus(HttpExchange exchange, int status) {
        return "http=200".equals(exchange.getRequestURI().getQuery()) ? 200 : status;
    }

    private static int compare(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
