// Stand-in backend (stubs/server): the search endpoints of the app's backend (service_filters,
// service_search_filter_suggestions), with their data from stubs/server/search.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

final class SearchApi {

    private SearchApi() {
    }

    static void register(StubServer server) {
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "server", "search.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.get("search/filters", call -> data.getAsJsonArray("filters").deepCopy());
        server.post("search/suggestions", call -> suggestions(data, call));
    }

    /** Body {search}: data {suggestions} holds the known terms that start with it, case ignored. */
    private static JsonElement suggestions(JsonObject data, Call call) {
        String search = call.string("search");
        if (search == null || search.trim().isEmpty()) {
            throw new ApiError(400, "'search' is required");
        }
        String prefix = search.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement term : data.getAsJsonArray("suggestions")) {
            if (term.getAsString().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                found.add(term.getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.add("suggestions", found);
        return result;
    }
}
