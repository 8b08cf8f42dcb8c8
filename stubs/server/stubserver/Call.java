// Stand-in backend (stubs/server): one request as an endpoint sees it (path parameters, JSON
// body, the session headers User-Id and Authorization).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Call {

    final Store store;
    private final Map<String, String> params;
    final JsonObject body;
    private final Headers headers;
    /** The request body as sent (a multipart upload's bytes). */
    final byte[] raw;

    Call(Store store, Map<String, String> params, JsonObject body, Headers headers, byte[] raw) {
        this.store = store;
        this.params = params;
        this.body = body;
        this.headers = headers;
        this.raw = raw;
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    String param(String name) {
        return params.get(name);
    }

    /** A body value as text (numbers too), or null when absent or null. */
    String string(String key) {
        return Store.text(body, key);
    }

    /** A body array of ids. */
    List<String> strings(String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement value : body.getAsJsonArray(key)) {
            values.add(value.getAsString());
        }
        return values;
    }

    /** The user the session headers name, or a 401 with code 77 when they are missing or wrong. */
    JsonObject user() {
        JsonObject user = store.user(headers.getFirst("User-Id"));
        String token = headers.getFirst("Authorization");
        if (user == null || token == null || !token.equals(Store.text(user, "access_token"))) {
            throw new ApiError(401, ApiError.CODE_SESSION, "Your session has expired, please log in again");
        }
        return user;
    }
}
