// Stand-in backend (stubs/server): the search endpoints of the app's backend (service_filters,
// service_search_filter_suggestions), with their data from stubs/server/search.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SearchApi {

    private SearchApi() {
    }

    static void register(StubServer server) {
        JsonObject data = server.json("search.json");
        server.get("search/filters", call -> data.getAsJsonArray("filters").deepCopy());
        server.post("search/suggestions", call -> suggestions(data, call));
    }

    /** Body {search}: data {suggestions} holds the known terms that start with it, case ignored. */
    private static JsonElement suggestions(JsonObject data, Call call) {
        String prefix = call.string("search").trim().toLowerCase(Locale.ROOT);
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
