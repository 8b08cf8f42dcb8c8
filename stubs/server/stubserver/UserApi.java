// Stand-in backend (stubs/server): the user endpoints of the app's backend (service_login,
// service_bullets).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserApi {

    private UserApi() {
    }

    static void register(StubServer server) {
        server.post("users/login", UserApi::login);
        server.get("bullets", UserApi::bullets);
    }

    /** Body {email, password}: data is the User {id, first_name, last_name, photo_url, access_token}. */
    private static JsonElement login(Call call) {
        JsonObject user = call.store.userByEmail(call.string("email"));
        if (user == null || !Store.text(user, "password").equals(call.string("password"))) {
            throw new ApiError(401, "Wrong email or password");
        }
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "first_name", "last_name", "photo_url", "access_token"}) {
            json.addProperty(key, Store.text(user, key));
        }
        return json;
    }

    /**
     * Data {message_bullet, message_bullet_count, notification_bullet, notification_bullet_count,
     * cart_items}: the counts from the data file, cart_items the number of lines in the cart.
     */
    private static JsonElement bullets(Call call) {
        JsonObject user = call.user();
        JsonObject counts = user.getAsJsonObject("bullets");
        int messages = counts.get("message_bullet_count").getAsInt();
        int notifications = counts.get("notification_bullet_count").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("message_bullet", messages > 0);
        data.addProperty("message_bullet_count", messages);
        data.addProperty("notification_bullet", notifications > 0);
        data.addProperty("notification_bullet_count", notifications);
        data.addProperty("cart_items", call.store.cart(Store.text(user, "id")).size());
        return data;
    }
}
