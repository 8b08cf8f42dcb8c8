/*
 * Runs the shopping cart screen. It shows the session cart's items in a list, switches between
 * that list with its confirm button and an empty-cart container, and posts the whole cart to the
 * create-order service on confirm, edit or delete. Each request carries an action tag, and
 * onSuccess uses that tag to choose what happens next. onSuccess first merges the returned order
 * into the session and drops zero-quantity items. It then opens the summary, refreshes the list,
 * closes the screen or reopens product detail.
 */
package com.landeto.bkie.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.activities.ShopSummaryActivity;
import com.landeto.bkie.adapters.ShopCartAdapter;
import com.landeto.bkie.connection.AppController.SessionObject;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.ShopCartOrder;
import com.landeto.bkie.models.ShopCartOrderResponse;
import com.landeto.bkie.models.ShopCartProduct;
import com.landeto.bkie.models.ShopProductDetail;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.utils.Utils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartPresenter {

    // ==============================================================================================
    // ATTRIBUTES
    // ==============================================================================================
    private ShopCartActivity activity;

    /**
     * Request tags, compared case-insensitively in onSuccess. All of them go to the same service
     * with the same payload, so only the tag tells the responses apart.
     */
    public final String CREATE_ORDER_ACTION  = "SHOP_CREATE_ORDER";

    /**
     * BACK_ACTION is only handled in onSuccess, where it finishes the activity.
     */
    public final String BACK_ACTION           = "SHOP_CREATE_ORDER_BACK";
    public final String DELETE_PRODUCT_ACTION = "SHOP_CREATE_ORDER_DELETE";
    public final String EDIT_PRODUCT_ACTION   = "SHOP_CREATE_ORDER_EDIT";

    /**
     * The product and the two positions are filled by onEditProduct and read back in the
     * EDIT_PRODUCT_ACTION branch of onSuccess. They hold the values from the most recent edit
     * call.
     */
    ShopCartAdapter     adapter;
    ShopCartProduct     productCart;
    int                 sizePosition;
    int                 colorPosition;

    // ==============================================================================================
    // METHODS
    // ==============================================================================================

    // ==============================================
    // CONSTRUCTOR
    // ==============================================
    public ShopCartPresenter(ShopCartActivity activity) {

        this.activity = activity;

        // loadView looks views up by id, so the activity's layout must already be set when this
        // presenter is built.
        loadView();
    }

    // ==============================================
    // LOAD UI
    // ==============================================
    private void loadView() {

        RecyclerView products = (RecyclerView) activity.findViewById(R.id.shop_cart_list);
        products.setLayoutManager(new LinearLayoutManager(activity));
        // reloadView only notifies this adapter and never rebuilds it, so the list shows later
        // cart changes only if they reach the list passed here.
        adapter = new ShopCartAdapter(activity, SessionObject.getInstance().getShopCart().getItems());
        products.setAdapter(adapter);

        Button confirmButton = (Button) activity.findViewById(R.id.shop_cart_confirm_button);
        // Clicks go to the activity as listener; the confirm-button case is handled in this
        // class's onClick.
        confirmButton.setOnClickListener(activity);

        // Sets the initial visibility to match the cart as loaded.
        checkCart();
    }

    /**
     * Called after create-order and delete responses, once saveShopCart has pruned the items.
     */
    public void reloadView() {

        adapter.notifyDataSetChanged();
        checkCart();
    }

    // ==============================================
    // SHOP CART UI
    // ==============================================
    private void checkCart() {

        RecyclerView productList = (RecyclerView) activity.findViewById(R.id.shop_cart_list);
        LinearLayout empty = (LinearLayout) activity.findViewById(R.id.shop_cart_empty_container);
        Button button = (Button) activity.findViewById(R.id.shop_cart_confirm_button);

        // With one or more items, the list and confirm button show and the empty container hides.
        // With 0 items it is the reverse, so the confirm button is not visible on an empty cart.
        if (SessionObject.getInstance().getShopCart().getItems().size() > 0) {

            empty.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        }
        else {

            empty.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {

        switch (view.getId()) {

            // ==============================================
            // SHOP CART ACTIVITY
            // CONFIRM ORDER
            // ==============================================
            case R.id.shop_cart_confirm_button:
                // Checks the cart again at click time, so an empty cart shows a toast and sends no
                // request.
                if (SessionObject.getInstance().getShopCart().getItems().size() > 0) {

                    createOrder(CREATE_ORDER_ACTION);
                } else {

                    Utils.showToast(activity.getApplicationContext(), activity.getString(R.string.missing_cart_items_error));
                }
                break;
        }
    }

    /**
     * The fields are stored before the request so the success callback can open product detail
     * with this product and its size and color positions.
     */
    public void onEditProduct(ShopCartProduct productCart, int sizePosition, int colorPosition) {

        this.productCart = productCart;
        this.sizePosition = sizePosition;
        this.colorPosition = colorPosition;

        createOrder(EDIT_PRODUCT_ACTION);
    }

    /**
     * Takes no arguments: the request sends whatever the session cart holds at the moment of the
     * call.
     */
    public void onDeleteProduct() {

        createOrder(DELETE_PRODUCT_ACTION);
    }

    // ==============================================================================================
    // SERVICES
    // ==============================================================================================
    public void createOrder(String action) {

        // POSTs to the service URL held in string resources. The action string travels as the
        // request tag, and the last argument is null.
        ConnectionUtils.performRequest(this.activity.getString(R.string.service_shop_create_order), getCreateOrderRequestModel(), action, this.activity, ConnectionUtils.POST, null);
    }

    /**
     * Builds {"products":[{shop_product_id, quantity, size, color, combination_id}, ...]} from the
     * session cart, one entry per item in list order. An empty cart gives {"products":[]}.
     */
    private JSONObject getCreateOrderRequestModel() {

        List<ShopCartProduct> items = SessionObject.getInstance().getShopCart().getItems();
        JSONArray products = new JSONArray();

        for(ShopCartProduct item : items) {

            JSONObject product = new JSONObject();

            try {

                product.put("shop_product_id", item.getPs_id());
                // The quantity is stored as a string and sent as an int, so "3" becomes 3. A
                // non-numeric string throws NumberFormatException, which the JSONException catch
                // below does not handle.
                product.put("quantity", Integer.parseInt(item.getQuantity()));
                product.put("size", item.getSize());
                product.put("color", item.getColor());
                product.put("combination_id", item.getCombination_id());

            }
            catch (JSONException e) {

                // On a JSONException the partly filled product object is still added to the array.
                e.printStackTrace();
            }

            products.put(product);
        }

        JSONObject order = new JSONObject();

        try {

            order.put("products", products);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return order;
    }

    // ==============================================================================================
    // ACTION METHODS
    // ==============================================================================================
    public void onSuccess(String tag, JSONObject response, Object object) {

        ShopCartOrderResponse dataResponse = (ShopCartOrderResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), ShopCartOrderResponse.class, null);

        // An existing session order keeps its other fields and takes only the new total and
        // shipping price. Its payment token is replaced only when it already has a payment method
        // with a non-null token. Without an existing order, the response data becomes the session
        // order as a whole.
        if (SessionObject.getInstance().getShopCartOrder() != null) {

            SessionObject.getInstance().getShopCartOrder().setTotal_price(dataResponse.getData().getTotal_price());
            SessionObject.getInstance().getShopCartOrder().setShipping_price(dataResponse.getData().getShipping_price());

            if (SessionObject.getInstance().getShopCartOrder().getPayment_method() != null
                    && SessionObject.getInstance().getShopCartOrder().getPayment_method().getToken() != null) {

                SessionObject.getInstance().getShopCartOrder().getPayment_method().setToken(dataResponse.getData().getPayment_method().getToken());
            }
        } else {

            SessionObject.getInstance().setShopCartOrder(dataResponse.getData());
        }

        // Pruning runs before every branch, so the summary, tracking and reload all see the cart
        // without zero-quantity items.
        saveShopCart();

        if(tag.equalsIgnoreCase(CREATE_ORDER_ACTION)) {

            // The count is taken after pruning. If every item had quantity "0", no event is
            // tracked and no summary opens; reloadView then shows the empty state.
            if (SessionObject.getInstance().getShopCart().getItems().size() > 0) {

                // Currency and title for the event come from the first item's product only.
                ShopProductDetail productDetail = SessionObject.getInstance().getShopCart().getItems().get(0).getProduct();
                ShopCartOrder cartOrder = SessionObject.getInstance().getShopCartOrder();

                TrackManager.event(R.string.event_shop_summary, this.activity,
                        "item_id", cartOrder.getPs_cart_id(),
                        "num_items", String.valueOf(SessionObject.getInstance().getShopCart().getItems().size()),
                        "price", cartOrder.getTotal_price(),
                        "currency", productDetail.getPrice().getCurrency(),
                        "store", "shop",
                        "title", productDetail.getTitle(),
                        "payment_info_available", String.valueOf((cartOrder.getPayment_method() != null && cartOrder.getPayment_method().getToken() != null)));

                ShopSummaryActivity.start(this.activity);
            }

            reloadView();

        } else if(tag.equalsIgnoreCase(BACK_ACTION)) {

            this.activity.finish();

        } else if(tag.equalsIgnoreCase(DELETE_PRODUCT_ACTION)) {

            TrackManager.event(R.string.event_shop_delete_to_cart, this.activity);
            reloadView();

        } else if(tag.equalsIgnoreCase(EDIT_PRODUCT_ACTION)) {

            // Uses the product and positions stored by the last onEditProduct call.
            ShopDetailActivity.start(this.activity, this.productCart.getPs_id(), this.productCart.getProduct().getTitle(), sizePosition, colorPosition);
        }
    }

    // Drops products whose quantity is "0" from the session cart
    private void saveShopCart() {

        List<ShopCartProduct> items = SessionObject.getInstance().getShopCart().getItems();

        Iterator<ShopCartProduct> iterator = items.iterator();
        while (iterator.hasNext()) {
            ShopCartProduct item = iterator.next();
            // Only the exact string "0" matches, so for example "00" or " 0" is kept. Removing
            // through the iterator avoids a ConcurrentModificationException while looping.
            if(item.getQuantity().equalsIgnoreCase("0")) {
                iterator.remove();
            }
        }

        // Hands back the same list instance that was just pruned in place.
        SessionObject.getInstance().getShopCart().setItems(items);
    }
}
