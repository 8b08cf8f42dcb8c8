/*
 * Drives a shop product detail screen: the constructor sets the title and cart badge, then
 * requests the product, and onSuccess matches each reply to its request by tag. When the detail
 * reply arrives, the parsed product is stored and drawn, and a "no selection" entry is put at
 * index 0 of its size and color lists. Size and color choices are then kept as positions into
 * those lists, and checkAvailability uses the product's combinations to flag which options of one
 * list fit the option chosen in the other. Adding to the cart posts a JSON body built from the
 * chosen positions. The cart reply is stored in the session object, which refreshes the badge and
 * shows a confirmation dialog. Nearly every method reads productDetail, so it can be called only
 * after the detail reply has been handled.
 */
package com.landeto.bkie.presenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.fragments.ShopDetailPhotoFragment;
import com.landeto.bkie.models.ProductMoreInfo;
import com.landeto.bkie.models.ShopCartResponse;
import com.landeto.bkie.models.ShopCombinationsModel;
import com.landeto.bkie.models.ShopDropDownModel;
import com.landeto.bkie.models.ShopProductDetail;
import com.landeto.bkie.models.ShopProductDetailResponse;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.utils.Utils;
import com.fhm.domain.models.Price;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailPresenter {

    /**
     * Supplies views, strings and resources, serves as context for requests and dialogs, and is
     * registered as the click listener of the size, color, cart and want views.
     */
    private ShopDetailActivity activity;

    /**
     * Null until the SHOP_DETAIL reply is parsed in onSuccess. After setProductInfo its size and
     * color lists start with a placeholder whose id is "0", so they are one longer than the server
     * sent.
     */
    ShopProductDetail productDetail;
    /**
     * Taken from productDetail when the detail reply arrives, then read by loadMoreInfo to build
     * the info rows.
     */
    private ArrayList<ProductMoreInfo> moreInfo;

    /**
     * Request codes given to startActivityForResult for the dropdown dialogs; checkAvailability
     * compares its argument with them to know which list was just changed.
     */
    public static final int DIALOG_DROPDOWN_SIZE = 255;
    public static final int DIALOG_DROPDOWN_COLOR = 254;

    /**
     * Both positions count the placeholder at index 0. Example: server sizes [S, M] become
     * [placeholder, S, M], so selectedSizePosition 2 means M and 0 means nothing chosen.
     */
    private int selectedSizePosition;
    private int selectedColorPosition;

    /**
     * sizePosition and colorPosition are list positions that count the "no selection" entry
     * inserted at index 0, so 0 means nothing chosen.
     */
    public ShopDetailPresenter(ShopDetailActivity activity, String productId, String title, int sizePosition, int colorPosition) {
        this.activity = activity;

        selectedSizePosition = sizePosition;
        selectedColorPosition = colorPosition;

        ((TextView) activity.findViewById(R.id.shop_detail_title_action_bar)).setText(title);
        setActionBar();

        getShopProductDetail(productId);
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.shop_detail_size:
                // The dialog gets the whole list, placeholder included, plus the current position
                // so it can show what is chosen. The cast expects the model to hold an ArrayList,
                // as putParcelableArrayListExtra needs one.
                launchDropDownDialog(DIALOG_DROPDOWN_SIZE, (ArrayList) productDetail.getSizes(), selectedSizePosition);
                break;
            case R.id.shop_detail_color:
                launchDropDownDialog(DIALOG_DROPDOWN_COLOR, (ArrayList) productDetail.getColors(), selectedColorPosition);
                break;
            case R.id.shop_detail_cart_image:
                ShopCartActivity.start(activity);
                break;

        }
    }

    private void showLoginDialog() {
        Intent intent = new Intent(activity, CustomDialogActivity.class);
        intent.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_LOGIN");
        intent.putExtra("com.landeto.bkie.DIALOG_LOGIN_TITLE",
                activity.getString(R.string.buy_title));
        intent.putExtra("com.landeto.bkie.DIALOG_LOGIN_TEXT",
                activity.getString(R.string.buying_needs_login));
        intent.putExtra("com.landeto.bkie.PRODUCT_SHOP_SELECTED",
                productDetail.getId());
        activity.startActivity(intent);
    }

    /**
     * Started after the add-to-cart reply has been handled. It passes the product title so the
     * dialog can name what was added.
     */
    private void showSuccessDialog() {
        Intent i = new Intent(activity, CustomDialogActivity.class);
        i.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_WITH_IMAGE");
        i.putExtra("com.landeto.bkie.PRODUCT_TITLE", productDetail.getTitle());
        activity.startActivity(i);
    }

    public void getShopProductDetail(String id) {
        // The product id is formatted into the service URL string resource. The reply comes back
        // to onSuccess under the tag SHOP_DETAIL.
        ConnectionUtils.performRequest(activity.getString(R.string.service_shop_detail, id), null,
                "SHOP_DETAIL", activity, ConnectionUtils.GET, null);
    }

    public void addToCart(String productId) {
        // Posts the body from getAddToCartRequestModel, so productDetail must already be loaded.
        // The reply returns under the tag SHOP_ADD_PRODUCT_CART.
        ConnectionUtils.performRequest(activity.getString(R.string.service_shop_add_to_cart), getAddToCartRequestModel(),
                "SHOP_ADD_PRODUCT_CART", activity, ConnectionUtils.POST, null);
    }

    private JSONObject getAddToCartRequestModel() {
        // "0" stands for no option, the same id the placeholder entries carry. Any case not
        // matched below sends all three ids as "0".
        String sizeId = "0";
        String colorId = "0";
        String combinationId = "0";

        // A count above 1 means the list holds at least one real option besides the placeholder.
        // Example: sizes [placeholder, S, M] at position 2 and colors [placeholder, Red] at
        // position 1 send M's and Red's ids plus the combination that links them.
        if (productDetail.getSizes().size() > 1 && selectedSizePosition != 0
                && productDetail.getColors().size() > 1 && selectedColorPosition != 0) {    //Size && Color
            sizeId = productDetail.getSizes().get(selectedSizePosition).getPs_id();
            colorId = productDetail.getColors().get(selectedColorPosition).getPs_id();
            combinationId = getCombinationIdBySizeColor(sizeId, colorId);

        } else if (productDetail.getSizes().size() == 0 && productDetail.getColors().size() > 1
                && selectedColorPosition != 0) {   //Color
            // Color only: this branch needs a size list that is fully empty, not just unchosen.
            // The combination is the first one that contains the color id.
            colorId = productDetail.getColors().get(selectedColorPosition).getPs_id();
            combinationId = getCombinationIdBySizeColor(colorId);

        } else if (productDetail.getColors().size() == 0 && productDetail.getSizes().size() > 1
                && selectedSizePosition != 0) {   //Size
            // Size only: the combination is the first one that contains the size id, whatever its
            // other member is.
            sizeId = productDetail.getSizes().get(selectedSizePosition).getPs_id();
            combinationId = getCombinationIdBySizeColor(sizeId);
        }

        JSONObject  requestModel = new JSONObject();
        try {
            requestModel.put("shop_product_id", productDetail.getId());
            // Quantity is always 1 per call. If put throws, the exception is printed and the
            // object is returned with whatever fields were set before it.
            requestModel.put("quantity", 1);
            requestModel.put("size", sizeId);
            requestModel.put("color", colorId);
            requestModel.put("combination_id", combinationId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestModel;
    }

    public void onSuccess(String tag, JSONObject jsonObject, Object rawResponse) {

        // Tags are compared case-insensitively, and a reply with any other tag is ignored.
        if (tag.equalsIgnoreCase("SHOP_DETAIL")) {
            ShopProductDetailResponse detailResponse = (ShopProductDetailResponse) ConnectionUtils
                    .parseJsonObjectRequestResponse(jsonObject.toString(), ShopProductDetailResponse.class, null);
            this.productDetail = detailResponse.getData();
            // moreInfo must be set before setProductInfo, because loadMoreInfo reads the field and
            // not the product.
            moreInfo = productDetail.getMore_info();
            setProductInfo();

            // Here the amount is sent as a string, while the add-to-cart event below passes the
            // raw amount value.
            TrackManager.event(R.string.event_shop_detail, activity,
                    "price", String.valueOf(productDetail.getPrice().getAmount()),
                    "currency", productDetail.getPrice().getCurrency(),
                    "title", productDetail.getTitle(),
                    "id_product", productDetail.getId());
        } else if (tag.equalsIgnoreCase("SHOP_ADD_PRODUCT_CART")) {
            ShopCartResponse cartResponse = (ShopCartResponse) ConnectionUtils.
                    parseJsonObjectRequestResponse(jsonObject.toString(), ShopCartResponse.class, null);

            TrackManager.event(R.string.event_shop_add_to_cart, activity,
                    "price", productDetail.getPrice().getAmount(),
                    "currency", productDetail.getPrice().getCurrency(),
                    "title", productDetail.getTitle(),
                    "id_product", productDetail.getId(),
                    "origin", "shop_detail",
                    "store", "shop");

            // The session cart must be updated before setActionBar, which reads its item count to
            // redraw the badge.
            AppController.SessionObject.getInstance().setShopCart(cartResponse.getData());
            setActionBar();
            showSuccessDialog();
        }
    }

    public boolean validSizeColor() {
        // True when every list that has entries has a nonzero position, or when both lists are
        // empty. Example: sizes [placeholder, S] at position 1 and no colors matches the third
        // clause. Any non-empty list left at position 0 makes the result false. Counts above 0 are
        // checked, so the placeholder alone counts as entries.
        return (productDetail.getSizes().size() > 0 && selectedSizePosition != 0
                && productDetail.getColors().size() > 0 && selectedColorPosition != 0)
                || (productDetail.getSizes().size() == 0 && productDetail.getColors().size() > 0
                && selectedColorPosition != 0)
                || (productDetail.getSizes().size() > 0 && selectedSizePosition != 0 &&
                productDetail.getColors().size() == 0)
                || (productDetail.getSizes().size() == 0 && productDetail.getColors().size() == 0);
    }

    private void setProductInfo() {

        // Builds the photo fragment from the image list and discount data, then fills the text
        // views, inserts the dropdown placeholders, styles the dropdowns and adds the info rows.
        Price productPrice = productDetail.getPrice();

        ShopDetailPhotoFragment shopDetailPhotoFragment = new ShopDetailPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("com.landeto.bkie.PRODUCT_DETAIL_IMAGES",
                (ArrayList) productDetail.getImages().getPhotos());
        bundle.putBoolean("com.landeto.bkie.SHOP_PRODUCT_DETAIL_HAS_DISCOUNT",
                productDetail.getPrice().isHas_discount());
        bundle.putString("com.landeto.bkie.SHOP_PRODUCT_DETAIL_DISCOUNT",
                productDetail.getPrice().getDiscount());
        shopDetailPhotoFragment.setArguments(bundle);
        Utils.loadFragment(shopDetailPhotoFragment, R.id.shop_detail_photo_container, activity);

        // Title
        ((TextView) activity.findViewById(R.id.shop_detail_title)).setText(productDetail.getTitle());

        // Product views
        ((TextView) activity.findViewById(R.id.shop_detail_num_views)).setText(productDetail.getProduct_views());

        // Prices
        TextView price = ((TextView) activity.findViewById(R.id.shop_detail_price));
        TextView priceDiscount = ((TextView) activity.findViewById(R.id.shop_detail_price_discount));
        // pre_amount is drawn struck through as the old price and shown only when the product has
        // a discount. INVISIBLE keeps its space, so the layout does not shift. amount is always
        // shown as the current price.
        price.setText(productPrice.getPre_amount() + productPrice.getSymbol());
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceDiscount.setText(productPrice.getAmount() + productPrice.getSymbol());

        if (productDetail.getPrice().isHas_discount()) {
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.INVISIBLE);
        }

        //Size && Color
        TextView size = (TextView) activity.findViewById(R.id.shop_detail_size);
        // Clearing the state list animator removes the pressed-state animation on the dropdown.
        // The call is made only on SDK versions above 21.
        if (Build.VERSION.SDK_INT > 21) {
            size.setStateListAnimator(null);
        }
        if (productDetail.getSizes() != null && productDetail.getSizes().size() > 0) {
            size.setVisibility(View.VISIBLE);
            ShopDropDownModel noSelection = new ShopDropDownModel(
                    activity.getString(R.string.filter_size_title), "0");
            // The placeholder with id "0" makes index 0 mean nothing chosen. It is also why the
            // request ids default to "0".
            productDetail.getSizes().add(0, noSelection);
            size.setOnClickListener(activity);
        } else {
            size.setVisibility(View.INVISIBLE);
        }
        TextView color = (TextView) activity.findViewById(R.id.shop_detail_color);
        if (Build.VERSION.SDK_INT > 21) {
            color.setStateListAnimator(null);
        }
        if (productDetail.getColors() != null && productDetail.getColors().size() > 0) {
            color.setVisibility(View.VISIBLE);
            ShopDropDownModel noSelection = new ShopDropDownModel(
                    activity.getString(R.string.shop_detail_color), "0");
            productDetail.getColors().add(0, noSelection);
            color.setOnClickListener(activity);
        } else {
            // With sizes but no colors, the color view stays invisible so the size view keeps its
            // place. With neither, the whole row is removed.
            if (productDetail.getSizes() != null && productDetail.getSizes().size() > 0) {
                color.setVisibility(View.INVISIBLE);
            } else {
                activity.findViewById(R.id.shop_detail_size_color_container)
                        .setVisibility(View.GONE);
            }
        }
        // Must run after the placeholders are in, since setDropDowns indexes the lists by the
        // selected positions, and the availability reset marks every entry available.
        setDropDowns();
        setDefaultAvailability();

        // Description
        ((TextView) activity.findViewById(R.id.shop_detail_description)).setText(productDetail.getDescription());

        // More info
        loadMoreInfo();

        // Cart
        activity.findViewById(R.id.shop_detail_cart_image).setOnClickListener(activity);

        // Want
        activity.findViewById(R.id.shop_detail_want).setOnClickListener(activity);
    }

    /**
     * Runs from the constructor before any product loads and again after a cart reply. A null cart
     * or one with no items shows the empty icon and hides the count.
     */
    public void setActionBar() {
        // Cart Icon
        final ImageView cartImage = (ImageView) activity.findViewById(R.id.shop_detail_cart_image);
        final TextView cartNumItemsText = (TextView) activity.findViewById(R.id.shop_detail_num_items_text);

        if (AppController.SessionObject.getInstance().getShopCart() != null
                && AppController.SessionObject.getInstance().getShopCart().getItems().size() > 0) {
            cartImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.cart_action_bar));
            cartNumItemsText.setText(AppController.SessionObject.getInstance().getShopCart().getItems().size() + "");
            cartNumItemsText.setVisibility(View.VISIBLE);
        } else {
            cartImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.cart_empty_action_bar));
            cartNumItemsText.setVisibility(View.INVISIBLE);
        }
    }

    private void loadMoreInfo() {

        LinearLayout containerInfo = (LinearLayout) activity.findViewById(R.id.shop_detail_more_info_container);

        if (moreInfo != null && moreInfo.size() > 0) {
            for (int i = 0, len = moreInfo.size(); i < len; i++) {
                // Inflated with attachToRoot false so the row takes the container's layout params,
                // then added by hand in list order. A null or empty list adds nothing.
                LinearLayout row = (LinearLayout) LayoutInflater.from(activity).inflate(
                        R.layout.row_shop_detail_more_info, containerInfo, false);
                TextView title = (TextView) row.findViewById(R.id.row_shop_detail_more_info_title);
                TextView value = (TextView) row.findViewById(R.id.row_shop_detail_more_info_value);

                title.setText(moreInfo.get(i).getTitle());
                value.setText(moreInfo.get(i).getValue());

                containerInfo.addView(row);
            }
        }
    }

    /**
     * The dialog runs for a result, and its reply is matched by requestCode, one of the two
     * dropdown constants.
     */
    private void launchDropDownDialog(int requestCode, ArrayList<ShopDropDownModel> array, int selectedPosition) {
        Intent intent = new Intent(activity, CustomDialogActivity.class);
        intent.putExtra("com.landeto.bkie.DIALOG",
                "com.landeto.bkie.DIALOG_VIEW_DROPDOWN");
        intent.putParcelableArrayListExtra("com.landeto.bkie.DIALOG_VIEW_DROPDOWN_VALUES",
                array);
        intent.putExtra("com.landeto.bkie.DIALOG_VIEW_DROPDOWN_SELECTED_VALUE",
                selectedPosition);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the chosen entry's name, which is the placeholder title at position 0, and uses the
     * plain style for 0 and the highlighted style otherwise. Positions must be within the list
     * bounds, including those given to the constructor.
     */
    public void setDropDowns() {
        //Size
        TextView size = (TextView) activity.findViewById(R.id.shop_detail_size);
        if (productDetail.getSizes() != null && productDetail.getSizes().size() > 0) {
            size.setText(productDetail.getSizes().get(selectedSizePosition).getName());
        }
        if (selectedSizePosition == 0) {
            size.setBackground(activity.getResources().getDrawable(R.drawable.drop_down));
            size.setTextColor(activity.getResources().getColor(R.color.gray_6));
        } else {
            size.setBackground(activity.getResources().getDrawable(R.drawable.drop_down_on));
            size.setTextColor(activity.getResources().getColor(R.color.gray25));
        }
        // Color
        TextView color = (TextView) activity.findViewById(R.id.shop_detail_color);
        if (productDetail.getColors() != null && productDetail.getColors().size() > 0) {
            color.setText(productDetail.getColors().get(selectedColorPosition).getName());
        }
        if (selectedColorPosition == 0) {
            color.setBackground(activity.getResources().getDrawable(R.drawable.drop_down));
            color.setTextColor(activity.getResources().getColor(R.color.gray_6));
        } else {
            color.setBackground(activity.getResources().getDrawable(R.drawable.drop_down_on));
            color.setTextColor(activity.getResources().getColor(R.color.gray25));
        }
    }

    public void setDefaultAvailability() {
        setDefaultSizeAvailability(true);
        setDefaultColorAvailability(true);
    }

    /**
     * Sets the flag on every size entry, placeholder included. A null list is skipped.
     */
    public void setDefaultSizeAvailability(boolean value) {
        if (productDetail.getSizes() != null) {
            for (int i = 0, len = productDetail.getSizes().size(); i < len; i++) {
                productDetail.getSizes().get(i).setAvailability(value);
            }
        }
    }

    /**
     * Same as the size version, applied to the color entries.
     */
    public void setDefaultColorAvailability(boolean value) {
        if (productDetail.getColors() != null) {
            for (int i = 0, len = productDetail.getColors().size(); i < len; i++) {
                productDetail.getColors().get(i).setAvailability(value);
            }
        }
    }

    /**
     * Each combination links two option ids, id1 and id2, in either order. Example: combinations
     * (S,Red) and (M,Blue) with S chosen make only Red available among the colors. If Blue was
     * chosen, the color position drops to 0. The placeholder is flagged unavailable too, but the
     * reset check skips position 0.
     */
    public void checkAvailability(int dialogId) {

        // With nothing chosen everything becomes available again. Neither branch below runs, since
        // each needs a nonzero position in its own list.
        if (selectedSizePosition == 0 && selectedColorPosition == 0) {
            setDefaultAvailability();
        }

        if (dialogId == DIALOG_DROPDOWN_SIZE
                && selectedSizePosition != 0 && productDetail.getColors() != null) {
            setDefaultSizeAvailability(true);
            // After a size change all sizes stay selectable, and only colors paired with the
            // chosen size are turned back on.
            setDefaultColorAvailability(false);
            String sizeId = productDetail.getSizes().get(selectedSizePosition).getPs_id();
            List<ShopCombinationsModel> combinationsModels = getCombinationsById(sizeId);

            for (ShopCombinationsModel combination : combinationsModels) {
                String colorId = null;
                if (combination.getId1().equalsIgnoreCase(sizeId)) {
                    colorId = combination.getId2();
                } else if (combination.getId2().equalsIgnoreCase(sizeId)) {
                    colorId = combination.getId1();
                }

                if (colorId != null) {
                    for (int i = 0, len = productDetail.getColors().size(); i < len; i++) {
                        if (productDetail.getColors().get(i).getPs_id().equalsIgnoreCase(colorId)) {
                            productDetail.getColors().get(i).setAvailability(true);
                            break;
                        }
                    }
                }
            }
            // The reset applies only when a real color exists beyond the placeholder.
            if (productDetail.getColors().size() > 1) {
                ShopDropDownModel selected = productDetail.getColors().get(selectedColorPosition);
                if (selectedColorPosition != 0 && !selected.isAvailability()) {
                    selectedColorPosition = 0;
                }
            }

        } else if (dialogId == DIALOG_DROPDOWN_COLOR
                && selectedColorPosition != 0 && productDetail.getSizes() != null) {
            // Mirror of the size branch: every color stays selectable, and only sizes paired with
            // the chosen color are turned back on.
            setDefaultSizeAvailability(false);
            setDefaultColorAvailability(true);
            String colorId = productDetail.getColors().get(selectedColorPosition).getPs_id();
            List<ShopCombinationsModel> combinationsModels = getCombinationsById(colorId);

            for (ShopCombinationsModel combination : combinationsModels) {
                String sizeId = null;
                if (combination.getId1().equalsIgnoreCase(colorId)) {
                    sizeId = combination.getId2();
                } else if (combination.getId2().equalsIgnoreCase(colorId)) {
                    sizeId = combination.getId1();
                }

                if (sizeId != null) {
                    for (int i = 0, len = productDetail.getSizes().size(); i < len; i++) {
                        if (productDetail.getSizes().get(i).getPs_id().equalsIgnoreCase(sizeId)) {
                            productDetail.getSizes().get(i).setAvailability(true);
                            break;
                        }
                    }
                }
            }
            if (productDetail.getSizes().size() > 1) {
                ShopDropDownModel selected = productDetail.getSizes().get(selectedSizePosition);
                if (selectedSizePosition != 0 && !selected.isAvailability()) {
                    selectedSizePosition = 0;
                }
            }
        }
    }

    /**
     * Returns the id of the first combination that contains optionId in either slot, or "0" when
     * none does.
     */
    private String getCombinationIdBySizeColor(String optionId) {
        List<ShopCombinationsModel> combinationsModels = getCombinationsById(optionId);
        if (combinationsModels.size() > 0) {
            return combinationsModels.get(0).getId();
        } else {
            return "0";
        }
    }

    /**
     * Scans the combinations that contain sizeId and keeps the id of the last one whose other slot
     * equals colorId. The result stays "0" when there is no match.
     */
    private String getCombinationIdBySizeColor(String sizeId, String colorId) {
        String combinationId = "0";
        List<ShopCombinationsModel> combinationsModels = getCombinationsById(sizeId);
        for (int i = 0, len = combinationsModels.size(); i < len; i++) {
            ShopCombinationsModel comb = combinationsModels.get(i);
            if (comb.getId1().equalsIgnoreCase(colorId)) {
                combinationId = comb.getId();
            } else if (comb.getId2().equalsIgnoreCase(colorId)) {
                combinationId = comb.getId();
            }
        }
        return combinationId;
    }

    public int getSelectedSizePosition() {
        return selectedSizePosition;
    }

    /**
     * Updates only the label and the field. Styling is applied by setDropDowns and option flags by
     * checkAvailability.
     */
    public void setSelectedSizePosition(int position) {
        TextView size = (TextView) activity.findViewById(R.id.shop_detail_size);
        size.setText(productDetail.getSizes().get(position).getName());
        selectedSizePosition = position;
    }

    public int getSelectedColorPosition() {
        return selectedColorPosition;
    }

    /**
     * Like setSelectedSizePosition: position indexes the color list with its placeholder and must
     * be within its bounds.
     */
    public void setSelectedColorPosition(int position) {
        TextView color = (TextView) activity.findViewById(R.id.shop_detail_color);
        color.setText(productDetail.getColors().get(position).getName());
        selectedColorPosition = position;
    }

    /**
     * Builds a new list of the combinations whose id1 or id2 equals id, ignoring case, in the
     * product's order. The result is empty when none match. The product's combination list must
     * not be null.
     */
    public List<ShopCombinationsModel> getCombinationsById(String id) {
        List<ShopCombinationsModel> combinations = new ArrayList<>();
        List<ShopCombinationsModel> allCombinations = productDetail.getCombinations();
        for (int i = 0, size = allCombinations.size(); i < size; i++) {
            if (id.equalsIgnoreCase(allCombinations.get(i).getId1())
                    || id.equalsIgnoreCase(allCombinations.get(i).getId2())) {
                combinations.add(allCombinations.get(i));
            }
        }
        return combinations;
    }
}
