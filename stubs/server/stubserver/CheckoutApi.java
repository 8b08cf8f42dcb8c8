// Stand-in backend (stubs/server): the checkout endpoints of the app's backend (service_checkout,
// service_checkout_promo, service_checkout_pay) for the marketplace products of ProductApi, priced
// from stubs/server/checkout.json: buyer and seller services, promo codes, payment method fees.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class CheckoutApi {

    private final JsonObject data;
    private final ProductApi products;

    private CheckoutApi(JsonObject data, ProductApi products) {
        this.data = data;
        this.products = products;
    }

    static void register(StubServer server, ProductApi products) {
        CheckoutApi api = new CheckoutApi(server.json("checkout.json"), products);
        server.get("checkout/{id}", call -> api.summary(call.param("id"), null, null));
        server.post("checkout/promo", call -> api.summary(call.string("product_id"), call.string("promo_code"), null));
        server.post("checkout/pay", api::pay);
    }

    /**
     * Body {product_id, payment_method (card|aplazame|cetelem), nonce?, token?, promo_code?, buyer
     * details}: a card needs a nonce or the user's saved card token; answers the priced purchase
     * with the method's fee and marks the product sold.
     */
    private JsonElement pay(Call call) {
        if ("card".equals(call.string("payment_method")) && !CartApi.paid(call)) {
            throw new ApiError(400, "Please add a payment method");
        }
        JsonObject purchase = summary(call.string("product_id"), call.string("promo_code"), call.string("payment_method"));
        products.product(call.string("product_id")).addProperty("sold", true);
        return purchase;
    }

    /**
     * The product as UserProductDetail: price, seller_price, order_detail (buyer service, totals,
     * the promo code's discount, the method's fee, seller service and IVA), braintree_token and the
     * product's instalments.
     */
    private JsonObject summary(String id, String promoCode, String method) {
        JsonObject product = product(id);
        BigDecimal price = new BigDecimal(Store.text(product.getAsJsonObject("price"), "amount"));
        JsonObject buyerService = data.getAsJsonObject("buyer_service");
        BigDecimal service = percent(price, buyerService).add(new BigDecimal(Store.text(buyerService, "fixed")));
        BigDecimal total = price.add(service);

        JsonObject detail = new JsonObject();
        detail.addProperty("buyer_service_title", Store.text(buyerService, "title"));
        detail.add("buyer_service", price(service));
        detail.add("buyer_total", price(total));
        if (promoCode != null) {
            BigDecimal discount = discount(promoCode, price);
            total = total.subtract(discount);
            detail.add("discount_price", price(discount.negate()));
            detail.add("buyer_total_discount", price(total));
        }
        if (method != null) {
            JsonObject fee = data.getAsJsonObject("methods").getAsJsonObject(method);
            detail.addProperty("payment_service_title", Store.text(fee, "title"));
            detail.add("payment_service", price(new BigDecimal(Store.text(fee, "fee"))));
        }
        JsonObject sellerService = data.getAsJsonObject("seller_service");
        JsonObject iva = data.getAsJsonObject("seller_service_iva");
        BigDecimal sellerFee = percent(price, sellerService);
        BigDecimal sellerIva = percent(sellerFee, iva);
        detail.addProperty("seller_service_title", Store.text(sellerService, "title"));
        detail.add("seller_service", price(sellerFee));
        detail.addProperty("seller_service_iva_title", Store.text(iva, "title"));
        detail.add("seller_service_iva", price(sellerIva));
        detail.addProperty("seller_earnings_title", Store.text(data, "seller_earnings_title"));

        JsonObject answer = new JsonObject();
        answer.addProperty("title", Store.text(product, "title"));
        answer.add("price", product.get("price").deepCopy());
        answer.add("seller_price", price(price.subtract(sellerFee).subtract(sellerIva)));
        answer.add("order_detail", detail);
        answer.addProperty("braintree_token", "bt-client-" + id);
        answer.add("instalments", ProductApi.instalments(product));
        return answer;
    }

    private JsonObject product(String id) {
        JsonObject product = products.product(id);
        if (product == null) {
            throw new ApiError(404, "Product not found");
        }
        if (product.get("sold").getAsBoolean()) {
            throw new ApiError(400, "This product has already been sold");
        }
        return product;
    }

    /** A promo code's discount on the price: a percent of it or a fixed amount, at most the price. */
    private BigDecimal discount(String code, BigDecimal price) {
        for (JsonElement element : data.getAsJsonArray("promo_codes")) {
            JsonObject promo = element.getAsJsonObject();
            if (Store.text(promo, "code").equalsIgnoreCase(code.trim())) {
                return promo.has("percent") ? percent(price, promo) : new BigDecimal(Store.text(promo, "amount")).min(price);
            }
        }
        throw new ApiError(400, "The promo code '" + code + "' does not exist");
    }

    private static BigDecimal percent(BigDecimal amount, JsonObject rate) {
        return amount.multiply(new BigDecimal(Store.text(rate, "percent"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private static JsonObject price(BigDecimal amount) {
        JsonObject price = new JsonObject();
        price.addProperty("amount", money(amount));
        price.addProperty("symbol", "€");
        price.addProperty("currency", "EUR");
        return price;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
