// Stand-in backend (stubs/server): the product dialogs' endpoints of the app's backend
// (service_report, service_upload_rates_seller), the rates from rates.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class DialogApi {

    private DialogApi() {
    }

    static void register(StubServer server, JsonArray reports) {
        JsonElement rates;
        try {
            rates = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs", "server", "rates.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        rates.getAsJsonObject().remove("_about");
        server.get("rates/seller", call -> rates.deepCopy());
        server.post("reports", call -> report(call, reports));
    }

    /** Body {user_id, product_id, type, text}; type "other" needs a text. Stores and answers it. */
    private static JsonElement report(Call call, JsonArray reports) {
        for (String key : new String[]{"user_id", "product_id", "type"}) {
            if (blank(call.string(key))) {
                throw new ApiError(400, "'" + key + "' is missing");
            }
        }
        if ("other".equals(call.string("type")) && blank(call.string("text"))) {
            throw new ApiError(400, "Tell us what is wrong");
        }
        reports.add(call.body.deepCopy());
        return call.body;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
