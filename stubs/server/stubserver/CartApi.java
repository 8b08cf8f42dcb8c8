// Stand-in backend (stubs/server): the cart and order endpoints of the app's backend
// (service_shop_cart, service_shop_add_to_cart, service_shop_create_order,
// service_shop_corfirm_order). All need the user's session headers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stubserver.Store.CartItem;

final class CartApi {

    private static final String[] ADDRESS = {"street", "street_number", "flat", "door", "postal_code", "city", "country"};

    private CartApi() {
    }

    static void register(StubServer server) {
        server.get("shop/cart", CartApi::cart);
        server.post("shop/cart/add", CartApi::add);
        server.post("shop/orders", CartApi::createOrder);
        server.post("shop/orders/confirm", CartApi::confirmOrder);
    }

    private static JsonElement cart(Call call) {
        return cart(call.store, Store.text(call.user(), "id"));
    }

    /**
     * Body {shop_product_id, quantity, size, color, combination_id}: adds the combination to the
     * cart, or raises the quantity of the line that already holds it; answers the cart.
     */
    private static JsonElement add(Call call) {
        String userId = Store.text(call.user(), "id");
        CartItem item = item(call.store, call.body);
        List<CartItem> cart = call.store.cart(userId);
        CartItem line = find(cart, item);
        if (line == null) {
            cart.add(item);
        } else {
            line.quantity += item.quantity;
        }
        return cart(call.store, userId);
    }

    /**
     * Body {products[]} of {shop_product_id, quantity, size, color, combination_id}: the cart
     * becomes these lines (quantity 0 drops one); answers the priced order.
     */
    private static JsonElement createOrder(Call call) {
        JsonObject user = call.user();
        String userId = Store.text(user, "id");
        List<CartItem> cart = call.store.cart(userId);
        cart.clear();
        for (JsonElement product : call.body.getAsJsonArray("products")) {
            CartItem item = item(call.store, product.getAsJsonObject());
            if (item.quantity > 0) {
                cart.add(item);
            }
        }

        JsonObject order = priced(call.store, userId);
        order.addProperty("braintree_token", "bt-client-" + Store.text(order, "ps_cart_id"));
        JsonElement paymentMethod = user.get("payment_method");
        if (paymentMethod != null) {
            order.add("payment_method", paymentMethod.deepCopy());
        }
        return order;
    }

    /**
     * Body {total_price, street, street_number, flat, door, postal_code, city, country,
     * phone_number, nonce?, token?}: needs a non-empty cart, a nonce or the user's saved card
     * token and every address field; stores the order, empties the cart and answers the order.
     */
    private static JsonElement confirmOrder(Call call) {
        String userId = Store.text(call.user(), "id");
        if (call.store.cart(userId).isEmpty()) {
            throw new ApiError(400, "Your cart is empty");
        }
        if (!paid(call)) {
            throw new ApiError(400, "Please add a payment method");
        }
        List<String> missing = new ArrayList<>();
        JsonObject address = new JsonObject();
        for (String field : ADDRESS) {
            if (blank(call.string(field))) {
                missing.add(field);
            }
            address.addProperty(field, call.string(field));
        }
        if (!missing.isEmpty()) {
            throw new ApiError(400, "Please complete the address: " + String.join(", ", missing));
        }

        JsonObject order = priced(call.store, userId);
        order.addProperty("id", String.valueOf(call.store.ordersOf(userId).size() + 1));
        order.add("items", items(call.store, userId));
        order.add("address", address);
        JsonObject customer = new JsonObject();
        customer.addProperty("phone_number", call.string("phone_number"));
        order.add("customer", customer);
        call.store.ordersOf(userId).add(order);
        call.store.cart(userId).clear();
        return order.deepCopy();
    }

    /** Body {nonce?, token?}: a nonce, or the token of the card the session's user saved. */
    static boolean paid(Call call) {
        if (!blank(call.string("nonce"))) {
            return true;
        }
        JsonElement saved = blank(call.string("token")) ? null : call.user().get("payment_method");
        return saved != null && call.string("token").equals(Store.text(saved.getAsJsonObject(), "token"));
    }

    /** Data {items[]} of the user's cart. */
    static JsonObject cart(Store store, String userId) {
        JsonObject data = new JsonObject();
        data.add("items", items(store, userId));
        return data;
    }

    /** The cart lines {ps_id, quantity, size, color, combination_id, product}. */
    static JsonArray items(Store store, String userId) {
        JsonArray items = new JsonArray();
        for (CartItem item : store.cart(userId)) {
            JsonObject json = new JsonObject();
            json.addProperty("ps_id", item.productId);
            json.addProperty("quantity", String.valueOf(item.quantity));
            json.addProperty("size", item.size);
            json.addProperty("color", item.color);
            json.addProperty("combination_id", item.combinationId);
            json.add("product", ShopApi.detail(store.product(item.productId)));
            items.add(json);
        }
        return items;
    }

    /**
     * {ps_cart_id, total_price, shipping_price} of the user's cart: shipping is free from the
     * data's threshold and for an empty cart; the total includes it.
     */
    private static JsonObject priced(Store store, String userId) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (CartItem item : store.cart(userId)) {
            subtotal = subtotal.add(ShopApi.amount(store.product(item.productId)).multiply(BigDecimal.valueOf(item.quantity)));
        }
        JsonObject shop = store.data.getAsJsonObject("shop");
        BigDecimal shipping = subtotal.signum() == 0 || subtotal.compareTo(new BigDecimal(Store.text(shop, "free_shipping_from"))) >= 0
                ? BigDecimal.ZERO : new BigDecimal(Store.text(shop, "shipping_price"));
        JsonObject order = new JsonObject();
        order.addProperty("ps_cart_id", "PS-" + userId + "-" + (store.ordersOf(userId).size() + 1));
        order.addProperty("total_price", money(subtotal.add(shipping)));
        order.addProperty("shipping_price", money(shipping));
        return order;
    }

    /** A cart line from a request entry, once its product and combination check out. */
    private static CartItem item(Store store, JsonObject entry) {
        String productId = Store.text(entry, "shop_product_id");
        JsonObject product = store.product(productId);
        String size = Store.text(entry, "size");
        String color = Store.text(entry, "color");
        String combinationId = Store.text(entry, "combination_id");
        if (!combinationExists(product, size, color, combinationId)) {
            throw new ApiError(400, "This size and colour are not available for " + Store.text(product, "title"));
        }
        return new CartItem(productId, size, color, combinationId, entry.get("quantity").getAsInt());
    }

    /**
     * A product without combinations takes only "0"; otherwise the id must be one of its
     * combinations, whose size (id1) and colour (id2) are the ones sent when the product has them.
     */
    private static boolean combinationExists(JsonObject product, String size, String color, String combinationId) {
        JsonArray combinations = product.getAsJsonArray("combinations");
        if (combinations.size() == 0) {
            return "0".equals(combinationId);
        }
        for (JsonElement element : combinations) {
            JsonObject combination = element.getAsJsonObject();
            if (Store.text(combination, "id").equals(combinationId)) {
                return (product.getAsJsonArray("sizes").size() == 0 || Store.text(combination, "id1").equals(size))
                        && (product.getAsJsonArray("colors").size() == 0 || Store.text(combination, "id2").equals(color));
            }
        }
        return false;
    }

    private static CartItem find(List<CartItem> cart, CartItem item) {
        for (CartItem line : cart) {
            if (line.productId.equals(item.productId) && Objects.equals(line.combinationId, item.combinationId)
                    && Objects.equals(line.size, item.size) && Objects.equals(line.color, item.color)) {
                return line;
            }
        }
        return null;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
