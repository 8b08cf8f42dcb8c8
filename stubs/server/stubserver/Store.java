// Stand-in backend (stubs/server): the state of one stand-in server, loaded afresh from
// data.json (catalogue, filters, users) plus what requests change (carts, orders).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** One line of a user's cart: a product in one size/colour combination. */
    static final class CartItem {
        final String productId;
        final String size;
        final String color;
        final String combinationId;
        int quantity;

        CartItem(String productId, String size, String color, String combinationId, int quantity) {
            this.productId = productId;
            this.size = size;
            this.color = color;
            this.combinationId = combinationId;
            this.quantity = quantity;
        }
    }

    final JsonObject data;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, List<CartItem>> carts = new HashMap<>();
    private final Map<String, JsonArray> orders = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement product : data.getAsJsonArray("products")) {
            products.put(text(product.getAsJsonObject(), "id"), product.getAsJsonObject());
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(text(user.getAsJsonObject(), "id"), user.getAsJsonObject());
        }
    }

    JsonObject product(String id) {
        return products.get(id);
    }

    JsonObject user(String id) {
        return users.get(id);
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (text(user, "email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The user's cart, empty for a user who never added anything. */
    List<CartItem> cart(String userId) {
        List<CartItem> cart = carts.get(userId);
        if (cart == null) {
            cart = new ArrayList<>();
            carts.put(userId, cart);
        }
        return cart;
    }

    JsonArray ordersOf(String userId) {
        JsonArray list = orders.get(userId);
        if (list == null) {
            list = new JsonArray();
            orders.put(userId, list);
        }
        return list;
    }

    /** The title of a category, or null. */
    String categoryTitle(String id) {
        for (JsonElement entry : data.getAsJsonArray("categories")) {
            if (text(entry.getAsJsonObject(), "id").equals(id)) {
                return text(entry.getAsJsonObject(), "title");
            }
        }
        return null;
    }

    /** A member as text (numbers too), or null when absent or null. */
    static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
