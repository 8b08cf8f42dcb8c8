// Stand-in backend (stubs/server): the product dialogs' endpoints of the app's backend
// (service_report, service_upload_rates_seller), the rates from rates.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DialogApi {

    private DialogApi() {
    }

    static void register(StubServer server, JsonArray reports) {
        JsonObject rates = server.json("rates.json");
        rates.remove("_about");
        server.get("rates/seller", call -> rates.deepCopy());
        // Body {user_id, product_id, type, text}: stores and answers it.
        server.post("reports", call -> {
            reports.add(call.body.deepCopy());
            return call.body;
        });
    }
}
