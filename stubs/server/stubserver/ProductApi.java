// Stand-in backend (stubs/server): the marketplace product and collection endpoints of the app's
// backend (service_product_detail, service_product_comments, service_product_translate,
// service_product_mark_sold, service_edit_price, service_collection), with their state from
// marketplace.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

final class ProductApi {

    private final JsonObject data;

    private ProductApi(JsonObject data) {
        this.data = data;
    }

    static ProductApi register(StubServer server) {
        ProductApi api = new ProductApi(server.json("marketplace.json"));
        server.get("products/{id}", api::detail);
        server.post("products/{id}/sold", api::markSold);
        server.put("products/{id}/price", api::editPrice);
        server.get("products/{id}/comments", call -> api.product(call).get("comments").deepCopy());
        server.post("products/{id}/comments", api::postComment);
        server.get("products/{id}/translations/{language}", api::translation);
        server.get("collections/{id}", api::collection);
        return api;
    }

    /**
     * {id, title, description, category_title, price, thumbnail, owner{id, name, photo_url, verified},
     * likes, views, sold, features[], more_info[], instalments[], more_products[]}; more products are
     * the owner's other products.
     */
    private JsonElement detail(Call call) {
        JsonObject product = product(call);
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "category_title", "price", "thumbnail", "likes",
                "views", "sold", "features", "more_info"}) {
            json.add(key, product.get(key).deepCopy());
        }
        json.add("instalments", instalments(product));
        String ownerId = Store.text(product, "owner_id");
        JsonObject user = call.store.user(ownerId);
        JsonObject owner = new JsonObject();
        owner.addProperty("id", ownerId);
        owner.addProperty("name", Store.text(user, "first_name") + " " + Store.text(user, "last_name"));
        owner.addProperty("photo_url", Store.text(user, "photo_url"));
        owner.addProperty("verified", data.getAsJsonArray("verified_users").contains(user.get("id")));
        json.add("owner", owner);
        JsonArray more = new JsonArray();
        for (JsonElement other : data.getAsJsonArray("products")) {
            if (ownerId.equals(Store.text(other.getAsJsonObject(), "owner_id")) && other != product) {
                more.add(row(other.getAsJsonObject()));
            }
        }
        json.add("more_products", more);
        return json;
    }

    /**
     * The product's plans [{initial_amount, monthly_amount}] at its current price: a plan of n months
     * splits the price into a first payment and n equal monthly amounts, the first payment taking
     * the cents left over.
     */
    static JsonArray instalments(JsonObject product) {
        BigDecimal price = new BigDecimal(Store.text(product.getAsJsonObject("price"), "amount"));
        JsonArray plans = new JsonArray();
        for (JsonElement plan : product.getAsJsonArray("instalments")) {
            BigDecimal months = plan.getAsJsonObject().get("months").getAsBigDecimal();
            BigDecimal monthly = price.divide(months.add(BigDecimal.ONE), 2, RoundingMode.DOWN);
            JsonObject json = new JsonObject();
            json.addProperty("initial_amount", price.subtract(monthly.multiply(months)).toPlainString());
            json.addProperty("monthly_amount", monthly.toPlainString());
            plans.add(json);
        }
        return plans;
    }

    /** With a session: the product stays sold; answers its detail. */
    private JsonElement markSold(Call call) {
        JsonObject product = product(call);
        call.user();
        product.addProperty("sold", true);
        return detail(call);
    }

    /** With a session; body {seller_price, amount}: amount > 0 becomes the price. */
    private JsonElement editPrice(Call call) {
        JsonObject product = product(call);
        call.user();
        double amount = call.body.get("amount").getAsDouble();
        if (amount <= 0) {
            throw new ApiError(400, "The price must be greater than 0");
        }
        product.getAsJsonObject("price").addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        return detail(call);
    }

    /** Body {text}, with a session: adds the user's comment; answers all comments, oldest first. */
    private JsonElement postComment(Call call) {
        JsonObject product = product(call);
        JsonObject user = call.user();
        JsonObject comment = new JsonObject();
        comment.addProperty("user_name", Store.text(user, "first_name") + " " + Store.text(user, "last_name"));
        comment.addProperty("text", call.string("text"));
        product.getAsJsonArray("comments").add(comment);
        return product.get("comments").deepCopy();
    }

    /** {title, description, translation_title} in the language of the path. */
    private JsonElement translation(Call call) {
        JsonElement translation = product(call).getAsJsonObject("translations").get(call.param("language"));
        if (translation == null) {
            throw new ApiError(404, "No translation to '" + call.param("language") + "'");
        }
        return translation.deepCopy();
    }

    /** {title, products[]} of rows {id, thumbnail, price, title, label}. */
    private JsonElement collection(Call call) {
        for (JsonElement element : data.getAsJsonArray("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (Store.text(collection, "id").equals(call.param("id"))) {
                JsonArray products = new JsonArray();
                for (JsonElement id : collection.getAsJsonArray("products")) {
                    products.add(row(product(id.getAsString())));
                }
                JsonObject json = new JsonObject();
                json.addProperty("title", Store.text(collection, "title"));
                json.add("products", products);
                return json;
            }
        }
        throw new ApiError(404, "Collection not found");
    }

    /** A collection row; a sold product is labelled "sold". */
    private static JsonObject row(JsonObject product) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "thumbnail", "price", "title", "label"}) {
            json.add(key, product.get(key).deepCopy());
        }
        if (product.get("sold").getAsBoolean()) {
            json.addProperty("label", "sold");
        }
        return json;
    }

    private JsonObject product(Call call) {
        JsonObject product = product(call.param("id"));
        if (product == null) {
            throw new ApiError(404, "Product not found");
        }
        return product;
    }

    JsonObject product(String id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (Store.text(product.getAsJsonObject(), "id").equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }
}
