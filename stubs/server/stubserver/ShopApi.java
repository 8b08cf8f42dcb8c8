// Stand-in backend (stubs/server): the shop catalogue endpoints of the app's backend
// (service_shop, service_shop_filters, service_shop_detail).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopApi {

    /** The backend serves at most this many products a page, whatever limit asks. */
    private static final int PAGE_MAX = 8;

    private ShopApi() {
    }

    static void register(StubServer server) {
        server.post("shop/products", ShopApi::products);
        server.get("shop/filters", ShopApi::filters);
        server.get("shop/products/{id}", ShopApi::detail);
    }

    /**
     * Body {limit, skip, category[], brand[], sort[]}: the products of the chosen categories and
     * brands (all when a list is empty), sorted by the first sort id, from skip, at most limit
     * (and PAGE_MAX).
     */
    private static JsonElement products(Call call) {
        int limit = Math.min(call.body.get("limit").getAsInt(), PAGE_MAX);
        int skip = call.body.get("skip").getAsInt();
        List<String> categories = call.strings("category");
        List<String> brands = call.strings("brand");
        List<String> sort = call.strings("sort");

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : call.store.products.values()) {
            if ((categories.isEmpty() || categories.contains(Store.text(product, "category")))
                    && (brands.isEmpty() || brands.contains(Store.text(product, "brand")))) {
                found.add(product);
            }
        }
        if (!sort.isEmpty()) {
            found.sort(order(sort.get(0)));
        }

        JsonArray page = new JsonArray();
        for (int i = skip; i < Math.min(found.size(), skip + limit); i++) {
            page.add(summary(call.store, found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_skip", skip + limit < found.size() ? skip + limit : 0);
        data.add("products", page);
        data.add("headers", call.store.data.getAsJsonArray("headers").deepCopy());
        return data;
    }

    private static Comparator<JsonObject> order(String sortId) {
        switch (sortId) {
            case "price_asc":
                return Comparator.comparing(ShopApi::amount);
            case "price_desc":
                return Comparator.comparing(ShopApi::amount).reversed();
            case "newest":
                return Comparator.comparing((JsonObject product) -> Store.text(product, "created_at")).reversed();
            default:
                throw new ApiError(400, "Unknown sort option '" + sortId + "'");
        }
    }

    /** Data {category[], brand[], sort[]} of {id,title}. */
    private static JsonElement filters(Call call) {
        JsonObject data = new JsonObject();
        data.add("category", call.store.data.getAsJsonArray("categories").deepCopy());
        data.add("brand", call.store.data.getAsJsonArray("brands").deepCopy());
        data.add("sort", call.store.data.getAsJsonArray("sort_options").deepCopy());
        return data;
    }

    private static JsonElement detail(Call call) {
        JsonObject product = call.store.product(call.param("id"));
        if (product == null) {
            throw new ApiError(404, "Product not found");
        }
        return detail(product);
    }

    /** A grid entry: {id, title, images{photos[]}, price, category_title}. */
    static JsonObject summary(Store store, JsonObject product) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.text(product, "id"));
        json.addProperty("title", Store.text(product, "title"));
        json.add("images", images(product));
        json.add("price", product.get("price").deepCopy());
        json.addProperty("category_title", store.categoryTitle(Store.text(product, "category")));
        return json;
    }

    /**
     * A ShopProductDetail: {id, title, price, images{photos[]}, product_views, description,
     * sizes[], colors[], combinations[], more_info[]}.
     */
    static JsonObject detail(JsonObject product) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.text(product, "id"));
        json.addProperty("title", Store.text(product, "title"));
        json.add("price", product.get("price").deepCopy());
        json.add("images", images(product));
        json.addProperty("product_views", Store.text(product, "product_views"));
        json.addProperty("description", Store.text(product, "description"));
        json.add("sizes", product.getAsJsonArray("sizes").deepCopy());
        json.add("colors", product.getAsJsonArray("colors").deepCopy());
        json.add("combinations", product.getAsJsonArray("combinations").deepCopy());
        json.add("more_info", product.getAsJsonArray("more_info").deepCopy());
        return json;
    }

    /** The price a buyer pays for one unit. */
    static BigDecimal amount(JsonObject product) {
        return new BigDecimal(Store.text(product.getAsJsonObject("price"), "amount"));
    }

    private static JsonObject images(JsonObject product) {
        JsonObject images = new JsonObject();
        images.add("photos", product.getAsJsonArray("photos").deepCopy());
        return images;
    }
}
