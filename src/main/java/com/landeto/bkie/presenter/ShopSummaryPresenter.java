/*
 * Drives the shop order summary screen, reading the cart and cart order from the session
 * singleton. The constructor fills the product list once with a row per cart item, then a shipping
 * row, then a total row. setUpView shows the saved card and address, or tints each empty field's
 * hint red. Clicks open the matching editor activities. A new card goes to Braintree in
 * onPaymentMethodSaved, and onPaymentMethodNonceCreated later copies the nonce into the order, so
 * the calls must come in that order. confirmOrder posts the order only when both checks pass, and
 * onSuccess tracks the sale, empties the cart and opens the success dialog.
 */
package com.landeto.bkie.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.NavigationDrawerActivity;
import com.landeto.bkie.activities.PaymentMethodActivity;
import com.landeto.bkie.activities.ShopBuyerInfoActivity;
import com.landeto.bkie.activities.ShopSummaryActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.CampaignReceived;
import com.landeto.bkie.models.PaymentMethod;
import com.landeto.bkie.models.ShopCartOrder;
import com.landeto.bkie.models.ShopCartProduct;
import com.landeto.bkie.models.ShopProductDetail;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.utils.Utils;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fhm.domain.models.CreditCard;

import io.card.payment.CardType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSummaryPresenter {

    /**
     * Request code given to PaymentMethodActivity.start when the payment section is clicked.
     */
    public static final int INTPUT_SHOP_PAYMENT_METHOD = 254;
    /**
     * Request code for the success dialog started by showSuccessDialog.
     */
    public static final int DIALOG_SHOP_ORDER_SUCCESS = 255;
    private ShopSummaryActivity activity;
    /**
     * Card last passed to onPaymentMethodSaved; onPaymentMethodNonceCreated reads its alias and
     * type from here, so it must be set before a nonce arrives.
     */
    private CreditCard mCard;

    /**
     * The price rows are built here, once per presenter, while setUpView is separate and can be
     * called again to refresh the payment and address sections.
     */
    public ShopSummaryPresenter(ShopSummaryActivity activity) {
        this.activity = activity;
        setUpTotal();
    }


    public void setUpView() {
        setUpPaymentMethod();
        setUpBuyersInfo();
    }


    /**
     * Appends to the products container in a fixed order: cart items first, then shipping, then
     * the total last.
     */
    private void setUpTotal() {

        LinearLayout shopSummaryProductsLayout = (LinearLayout) activity.findViewById(R.id.shop_summary_products);

        List<ShopCartProduct> shopCartProductList = AppController.SessionObject.getInstance().getShopCart().getItems();

        // A null or empty list only skips the item rows; the shipping and total rows below are
        // still added.
        if (shopCartProductList != null && shopCartProductList.size() > 0) {

            int shoppingCartProductListSize = shopCartProductList.size();

            for (int i = 0; i < shoppingCartProductListSize; i++) {

                LinearLayout row = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.row_shop_summary_product, shopSummaryProductsLayout, false);

                ((TextView) row.findViewById(R.id.row_shop_summary_product_title)).setText(shopCartProductList.get(i).getProduct().getTitle());

                ((TextView) row.findViewById(R.id.row_shop_summary_product_quantity)).setText(shopCartProductList.get(i).getQuantity());

                // Rows are inflated with attachToRoot false so their layout params come from the
                // container, and they are attached here.
                shopSummaryProductsLayout.addView(row);

            }
        }

        // The same order object supplies both the shipping price and the total.
        ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();

        // The euro sign is the fallback; with a non-empty cart the first item's price symbol is
        // used for both rows.
        String currencySymbol = "\u20ac";

        if (AppController.SessionObject.getInstance().getShopCart() != null && AppController.SessionObject.getInstance().getShopCart().getItems() != null
                && AppController.SessionObject.getInstance().getShopCart().getItems().size() > 0) {
            currencySymbol = AppController.SessionObject.getInstance().getShopCart().getItems().get(0).getProduct().getPrice().getSymbol();
        }


        // Shipping reuses the product row layout, and the symbol is appended without a space; a
        // shipping price of 4.95 with the euro fallback shows as "4.95€".
        LinearLayout shippingPriceLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.row_shop_summary_product, shopSummaryProductsLayout, false);

        ((TextView) shippingPriceLayout.findViewById(R.id.row_shop_summary_product_title)).setText(activity.getString(R.string.shipping));

        ((TextView) shippingPriceLayout.findViewById(R.id.row_shop_summary_product_quantity)).setText(shopCartOrder.getShipping_price() + currencySymbol);

        shopSummaryProductsLayout.addView(shippingPriceLayout);


        // The total uses its own row layout and is added last, so it sits below shipping.
        LinearLayout totalPriceLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.row_shop_summary_total, shopSummaryProductsLayout, false);

        ((TextView) totalPriceLayout.findViewById(R.id.row_shop_summary_total_title)).setText(activity.getString(R.string.total));

        ((TextView) totalPriceLayout.findViewById(R.id.row_shop_summary_total_quantity)).setText(shopCartOrder.getTotal_price() + currencySymbol);

        shopSummaryProductsLayout.addView(totalPriceLayout);
    }

    /**
     * The icon is reset to the default card on every call, so a card of an unrecognised type never
     * keeps an earlier brand icon.
     */
    private void setUpPaymentMethod() {
        //Container
        LinearLayout paymentMethodContainer = (LinearLayout) activity.findViewById(R.id.shop_summary_payment_method_container);
        paymentMethodContainer.setOnClickListener(activity);
        //Icon
        ImageView paymentMethodIcon = (ImageView) activity.findViewById(R.id.shop_summary_payment_method_icon);
        paymentMethodIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.card_default));
        //Label
        TextView paymentMethodLabel = (TextView) activity.findViewById(R.id.shop_summary_payment_method);
        // A card counts only with an alias and either a token or a nonce (see validPaymentMethod).
        if (validPaymentMethod()) {
            ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();
            // Card type is matched case-insensitively; only Visa and MasterCard get a brand icon,
            // any other type keeps the default.
            if (shopCartOrder.getPayment_method().getCard_type() != null && shopCartOrder.getPayment_method().getCard_type().equalsIgnoreCase("Visa")) {
                paymentMethodIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.visa));
            } else if (shopCartOrder.getPayment_method().getCard_type() != null && shopCartOrder.getPayment_method().getCard_type().equalsIgnoreCase("MasterCard")) {
                paymentMethodIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.mastercard));
            }
            // The alias holds the last four digits set in onPaymentMethodSaved, so a card ending
            // in 1234 reads "**** **** **** 1234".
            paymentMethodLabel.setText("**** **** **** " + shopCartOrder.getPayment_method().getAlias());
        } else {
            //Set colored hint
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.rgb(255, 45, 45));
            // Only the hint is coloured; the label text is left as it was.
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(paymentMethodLabel.getHint());
            // The span covers just the first character (0 to 1), so the hint must be at least one
            // character long or setSpan throws.
            ssbuilder.setSpan(fgcspan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            paymentMethodLabel.setHint(ssbuilder);
        }

    }

    /**
     * Same pattern as the payment section: the activity gets the click, and the label shows either
     * the address or a red-tinted hint.
     */
    private void setUpBuyersInfo() {
        LinearLayout buyersInfoContainer = (LinearLayout) activity.findViewById(R.id.shop_summary_buyers_info_container);
        buyersInfoContainer.setOnClickListener(activity);
        TextView buyersInfo = (TextView) activity.findViewById(R.id.shop_summary_address);

        if (validBuyerInfo()) {
            ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();
            // Only street, number and postal code are shown, for example "Main St, 5, 08001",
            // although validBuyerInfo needs all eight fields.
            buyersInfo.setText(shopCartOrder.getAddress().getStreet() + ", " + shopCartOrder.getAddress().getStreet_number() + ", " + shopCartOrder.getAddress().getPostal_code());
        } else {
            //Set colored hint
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.rgb(255, 45, 45));
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(buyersInfo.getHint());
            ssbuilder.setSpan(fgcspan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            buyersInfo.setHint(ssbuilder);
        }
    }

    /**
     * A stored token or a fresh nonce from tokenizing both count, so a newly entered card is valid
     * once onPaymentMethodNonceCreated has run.
     */
    private boolean validPaymentMethod() {

        ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();

        return shopCartOrder.getPayment_method() != null
                && shopCartOrder.getPayment_method().getAlias() != null
                && (shopCartOrder.getPayment_method().getToken() != null || shopCartOrder.getPayment_method().getNonce() != null);

    }

    /**
     * Only null is checked, so empty strings pass.
     */
    private boolean validBuyerInfo() {

        ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();

        return shopCartOrder.getAddress() != null
                && shopCartOrder.getAddress().getCountry() != null
                && shopCartOrder.getAddress().getStreet() != null
                && shopCartOrder.getAddress().getStreet_number() != null
                && shopCartOrder.getAddress().getFlat() != null
                && shopCartOrder.getAddress().getDoor() != null
                && shopCartOrder.getAddress().getPostal_code() != null
                && shopCartOrder.getAddress().getCity() != null;
    }

    /**
     * Both containers use the activity as their click listener. Only their two ids are handled
     * here; any other view id does nothing.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.shop_summary_payment_method_container:

                // The current payment method is passed as it stands, and it may be null if none
                // has been saved yet.
                PaymentMethodActivity.start(activity, "", AppController.SessionObject.getInstance().getShopCartOrder().getPayment_method(),
                        INTPUT_SHOP_PAYMENT_METHOD);

                break;
            case R.id.shop_summary_buyers_info_container:

                ShopBuyerInfoActivity.start(activity);
                break;
        }


    }

    /**
     * Stores the card, derives its alias and type, then asks Braintree to tokenize it. The alias
     * is the last four digits, so "4111111111111111" becomes "1111". A number shorter than four
     * characters makes substring throw.
     */
    public void onPaymentMethodSaved(CreditCard mCard) {

        this.mCard = mCard;
        this.mCard.setAlias(this.mCard.getCardNumber().substring(this.mCard.getCardNumber().length() - 4));
        // The card type name comes from the card.io CardType detected from the number, and
        // setUpPaymentMethod later compares it with Visa and MasterCard.
        this.mCard.setCard_type(CardType.fromCardNumber(this.mCard.getCardNumber()).name);

        CardBuilder cardBuilder = new CardBuilder()
                .cardNumber(mCard.getCardNumber())
                .expirationMonth(mCard.getExpiryMonth())
                .expirationYear(mCard.getExpiryYear());

        ShopCartOrder paymentDetails = AppController.SessionObject.getInstance().getShopCartOrder();

        try {
            // The order's Braintree token is the fragment's authorization. Card.tokenize returns
            // nothing, and the nonce arrives later through the fragment's listeners.
            Card.tokenize(BraintreeFragment.newInstance(activity, paymentDetails.getBraintree_token()), cardBuilder);
            // The success event records that tokenizing was started, not that a nonce was
            // received.
            TrackManager.event(R.string.event_shop_payment_method_save, activity, "result", String.valueOf(true));
        } catch (InvalidArgumentException e) {
            // InvalidArgumentException comes from BraintreeFragment.newInstance rejecting the
            // authorization, so tokenize is never reached.
            Log.d(getClass().getName(), "BraintreeFragment Exception : " + e.getMessage());
            TrackManager.event(R.string.event_shop_payment_method_save, activity, "result", String.valueOf(false));
        }

    }

    /**
     * This relies on mCard having been set by onPaymentMethodSaved; an order without a payment
     * method gets one. Copying alias and card type here lets setUpPaymentMethod show the masked
     * number and the matching icon.
     */
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        if (AppController.SessionObject.getInstance().getShopCartOrder().getPayment_method() == null) {
            AppController.SessionObject.getInstance().getShopCartOrder().setPayment_method(new PaymentMethod());
        }
        // Storing the nonce makes validPaymentMethod pass even when the order has no saved token.
        AppController.SessionObject.getInstance().getShopCartOrder().getPayment_method().setNonce(paymentMethodNonce.getNonce());
        AppController.SessionObject.getInstance().getShopCartOrder().getPayment_method().setAlias(mCard.getAlias());
        AppController.SessionObject.getInstance().getShopCartOrder().getPayment_method().setCard_type(mCard.getCard_type());
        setUpPaymentMethod();

    }

    public void confirmOrder() {

        // Both checks run on the session order at the moment of confirming, so changes made in the
        // editor screens are picked up.
        if (validPaymentMethod() && validBuyerInfo()) {
            // The tag must match the "SHOP_CONFIRM_ORDER" check in onSuccess, or the response is
            // ignored.
            ConnectionUtils.performRequest(activity.getString(R.string.service_shop_corfirm_order), getCorfirmOrderRequestModel(),
                    "SHOP_CONFIRM_ORDER", activity, ConnectionUtils.POST, null);
        } else {
            // One toast covers both cases, whether the card, the address or both are missing.
            Utils.showToast(activity
                            .getApplicationContext(),
                    activity.getString(R.string.missing_payment_method_buyer_info_error));
        }


    }

    /**
     * Builds the confirm-order POST body from the session order. With org.json, putting a null
     * value removes the key, so a card that has only a nonce is sent without "token", and one with
     * only a token is sent without "nonce".
     */
    private JSONObject getCorfirmOrderRequestModel() {

        ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();

        JSONObject corfirmOrderRequestModel = new JSONObject();

        try {
            corfirmOrderRequestModel.put("total_price", shopCartOrder.getTotal_price());
            corfirmOrderRequestModel.put("street", shopCartOrder.getAddress().getStreet());
            corfirmOrderRequestModel.put("street_number", shopCartOrder.getAddress().getStreet_number());
            corfirmOrderRequestModel.put("flat", shopCartOrder.getAddress().getFlat());
            corfirmOrderRequestModel.put("door", shopCartOrder.getAddress().getDoor());
            corfirmOrderRequestModel.put("postal_code", shopCartOrder.getAddress().getPostal_code());
            corfirmOrderRequestModel.put("city", shopCartOrder.getAddress().getCity());
            corfirmOrderRequestModel.put("country", shopCartOrder.getAddress().getCountry());
            corfirmOrderRequestModel.put("phone_number", shopCartOrder.getCustomer().getPhone_number());
            corfirmOrderRequestModel.put("nonce", shopCartOrder.getPayment_method().getNonce());
            corfirmOrderRequestModel.put("token", shopCartOrder.getPayment_method().getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return corfirmOrderRequestModel;

    }

    /**
     * Responses with any other request code are ignored.
     */
    public void onSuccess(String reqCode, JSONObject data, Object tag) {

        if (reqCode.equalsIgnoreCase("SHOP_CONFIRM_ORDER")) {

            // The first cart item supplies the currency, so this relies on the cart still being
            // non-empty when the response arrives.
            ShopProductDetail shopProduct = AppController.SessionObject.getInstance().getShopCart().getItems().get(0).getProduct();
            ShopCartOrder shopCartOrder = AppController.SessionObject.getInstance().getShopCartOrder();

            CampaignReceived campaignReceived = CampaignReceived.getFromStorage(activity);
            String source = null;
            String time = null;
            String campaignId = null;

            // Campaign fields stay null when no campaign is stored, and they are passed to
            // tracking as nulls.
            if (campaignReceived != null) {
                campaignId = campaignReceived.getCampaignId();
                source = campaignReceived.getSource();
                // The stored time is treated as epoch milliseconds and formatted as a day in the
                // device's default time zone.
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(campaignReceived.getTime()));
            }

            TrackManager.event(R.string.event_shop_order_successfully, activity,
                    "item_id", shopCartOrder.getPs_cart_id(),
                    "num_items", String.valueOf(AppController.SessionObject.getInstance().getShopCart().getItems().size()),
                    "price", shopCartOrder.getTotal_price(),
                    "currency", shopProduct.getPrice().getCurrency(),
                    "type", "shop_cart",
                    "campaign_id", campaignId,
                    "campaign_source", source,
                    "campaign_time", time,
                    "store", "shop",
                    "name", "Shop order");

            // The cart is cleared only after tracking, because num_items and the currency above
            // read from it. The order object itself is left as it was.
            AppController.SessionObject.getInstance().getShopCart().getItems().clear();

            showSuccessDialog();
        }
    }


    /**
     * The returned result comes back under DIALOG_SHOP_ORDER_SUCCESS, handled by the activity.
     */
    private void showSuccessDialog() {

        Intent intent = new Intent(activity, CustomDialogActivity.class);
        intent.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_WITH_IMAGE");
        intent.putExtra("com.landeto.bkie.SHOP_ORDER_SUCCESSFULLY", true);
        activity.startActivityForResult(intent, DIALOG_SHOP_ORDER_SUCCESS);

    }

    /**
     * Restarts the home screen in a fresh task. CLEAR_TASK with NEW_TASK removes the shop flow's
     * activities from the back stack, so Back cannot return to the finished order.
     */
    public void loadShopHome() {

        Intent intent = new Intent(activity, NavigationDrawerActivity.class);
        intent.putExtra("com.landeto.bkie.PRODUCTS_FIRST_REQUEST", true);
        intent.putExtra("com.landeto.bkie.MENU_REFERRER", "com.landeto.bkie.MENU_REFERRER_SHOP");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The summary is finished explicitly as well as through the task clear.
        activity.finish();

    }
}
