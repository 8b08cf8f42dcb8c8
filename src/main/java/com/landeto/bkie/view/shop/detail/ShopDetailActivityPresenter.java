/*
 * Drives a shop product detail screen: it fetches one product by code, fills the screen from the
 * response, lets the user pick a size and a color through dropdown dialogs, and posts an
 * add-to-cart request. setShopDetailActivityPresenter must be called first, because it stores the
 * activity that every other method reads, and it then starts the detail request. Responses come
 * back through onSuccess, dispatched by tag. The detail response stores productDetail and builds
 * the views through setProductInfo, which also inserts a placeholder at index 0 of each option
 * list. Selections are kept as positions in those lists. checkAvailability uses the product's
 * combinations to mark which options on the other axis stay selectable.
 */
package com.landeto.bkie.view.shop.detail;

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
import com.landeto.bkie.view.base.activity.BaseActivityPresenter;
import com.fhm.domain.models.Price;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivityPresenter extends BaseActivityPresenter implements ShopDetailActivityContract.UserActionListener {

    /**
     * Both values are used as startActivityForResult request codes, and checkAvailability picks its
     * branch by them.
     */
    public final static int DIALOG_DROPDOWN_COLOR = 254;
    public final static int DIALOG_DROPDOWN_SIZE = 255;

    /**
     * Created through dependency injection. The view goes to the base presenter, and the session
     * use case is kept for the purchase check in onClick.
     */
    @Inject
    public ShopDetailActivityPresenter(ShopDetailActivityContract.View view, HasUserSessionUseCase hasUserSessionUseCase) {
        super(view);

        this.hasUserSessionUseCase = hasUserSessionUseCase;
    }

    /**
     * Casts the view held by the base presenter back to this screen's contract type.
     */
    private ShopDetailActivityContract.View getView() {
        return (ShopDetailActivityContract.View) view;
    }

    HasUserSessionUseCase hasUserSessionUseCase;

    /**
     * Set only in setShopDetailActivityPresenter. Every view lookup, string, request and dialog
     * launch goes through it, so it must be set before any other method runs.
     */
    private ShopDetailActivity activity;
    /**
     * Taken from productDetail when the detail response arrives, and read only by loadMoreInfo.
     */
    private ArrayList<ProductMoreInfo> moreInfo;
    /**
     * Positions into the colors and sizes lists after the placeholder is inserted at index 0. The
     * value 0 means nothing is chosen on that axis.
     */
    private int selectedColorPosition;
    private int selectedSizePosition;
    /**
     * Null until the SHOP_DETAIL response is handled, and almost every method dereferences it.
     * setProductInfo mutates its size and color lists in place.
     */
    ShopProductDetail productDetail;

    /**
     * The activity must be stored before setActionBar and getShopProductDetail run, since both
     * read it. The initial positions are only used once the detail arrives, when setDropDowns
     * renders them.
     */
    public void setShopDetailActivityPresenter(ShopDetailActivity activity, String productCode, String productTitle, int selectedSizePosition, int selectedColorPosition) {
        this.activity = activity;
        this.selectedSizePosition = selectedSizePosition;
        this.selectedColorPosition = selectedColorPosition;

        TextView titleActionBar = (TextView) activity.findViewById(R.id.shop_detail_title_action_bar);
        titleActionBar.setText(productTitle);

        setActionBar();
        getShopProductDetail(productCode);
    }

    /**
     * The activity registers itself as the click listener in setProductInfo, so clicks reach this
     * method through the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_detail_cart_image:
                ShopCartActivity.start(activity);
                break;
            case R.id.shop_detail_want:
                // The login check is asynchronous, and the branch below runs inside its
                // subscription callback.
                hasUserSessionUseCase.execute().subscribe(isLoggedIn -> {
                    if (isLoggedIn) {
                        // Both a complete selection and a session are needed before a request is
                        // posted. Otherwise a toast or the login dialog is shown instead.
                        if (validSizeColor()) {
                            addToCart(productDetail.getId());
                        } else {
                            Utils.showToast(activity.getApplicationContext(), activity.getString(R.string.shop_detail_size_color_invalid));
                        }
                    } else {
                        showLoginDialog();
                    }
                });
                break;
            case R.id.shop_detail_size:
                // The cast requires getSizes to return an ArrayList at runtime, because the
                // parcelable list extra needs one. The current position is passed so the dialog
                // can show it as selected.
                launchDropDownDialog(DIALOG_DROPDOWN_SIZE, (ArrayList<ShopDropDownModel>) productDetail.getSizes(), selectedSizePosition);
                break;
            case R.id.shop_detail_color:
                launchDropDownDialog(DIALOG_DROPDOWN_COLOR, (ArrayList<ShopDropDownModel>) productDetail.getColors(), selectedColorPosition);
                break;
        }
    }

    /**
     * Opens the dialog activity in login mode with a title, a message and the id of this product.
     */
    private void showLoginDialog() {
        Intent i = new Intent(activity, CustomDialogActivity.class);
        i.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_LOGIN");
        i.putExtra("com.landeto.bkie.DIALOG_LOGIN_TITLE", activity.getString(R.string.buy_title));
        i.putExtra("com.landeto.bkie.DIALOG_LOGIN_TEXT", activity.getString(R.string.buying_needs_login));
        i.putExtra("com.landeto.bkie.PRODUCT_SHOP_SELECTED", this.productDetail.getId());
        activity.startActivity(i);
    }

    /**
     * Opens the dialog activity in image mode, carrying the product title after a successful add.
     */
    private void showSuccessDialog() {
        Intent i = new Intent(activity, CustomDialogActivity.class);
        i.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_WITH_IMAGE");
        i.putExtra("com.landeto.bkie.PRODUCT_TITLE", productDetail.getTitle());
        activity.startActivity(i);
    }

    public void getShopProductDetail(String productCode) {
        // The product code is formatted into the service URL resource.
        String url = activity.getString(R.string.service_shop_detail, productCode);
        // The tag must match the one checked in onSuccess.
        ConnectionUtils.performRequest(url, null, "SHOP_DETAIL", activity, ConnectionUtils.GET, null);
    }

    public void addToCart(String productCode) {
        String url = activity.getString(R.string.service_shop_add_to_cart);
        // The body comes from the current selections, not from productCode.
        ConnectionUtils.performRequest(url, getAddToCartRequestModel(), "SHOP_ADD_PRODUCT_CART", activity, ConnectionUtils.POST, null);
    }

    /**
     * Enviamos todas las opciones (talla, color y combinacion) si las hubiera
     *
     * @return modelo del json
     */
    private JSONObject getAddToCartRequestModel() {
        // Each of these stays "0" when that axis has no options, has no choice made, or has no
        // matching combination.
        String combinationIdSelected = "0";
        String colorIdSelected = "0";
        String sizeIdSelected = "0";
        // A size count above 1 means real options exist beside the placeholder. For example, with
        // sizes [placeholder, S, M] and colors [placeholder, Red], size position 2 and color
        // position 1 send M's and Red's ps_id, plus the combination linking both. If only one axis
        // has a choice, no branch matches and all three stay "0".
        if (productDetail.getSizes().size() > 1 && selectedSizePosition != 0 && (productDetail.getColors().size() > 1 && selectedColorPosition != 0)) {
            sizeIdSelected = productDetail.getSizes().get(selectedSizePosition).getPs_id();
            colorIdSelected = productDetail.getColors().get(selectedColorPosition).getPs_id();
            combinationIdSelected = getCombinationIdBySizeColor(sizeIdSelected, colorIdSelected);
        } else if (productDetail.getSizes().size() == 0 && productDetail.getColors().size() > 1 && selectedColorPosition != 0) {
            colorIdSelected = productDetail.getColors().get(selectedColorPosition).getPs_id();
            combinationIdSelected = getCombinationIdBySizeColor(colorIdSelected);
        } else if (productDetail.getColors().size() == 0 && productDetail.getSizes().size() > 1 && selectedSizePosition != 0) {
            sizeIdSelected = productDetail.getSizes().get(selectedSizePosition).getPs_id();
            combinationIdSelected = getCombinationIdBySizeColor(sizeIdSelected);
        }
        // The quantity is always 1. A JSONException is only printed, and the possibly partial
        // object is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("shop_product_id", productDetail.getId());
            json.put("quantity", 1);
            json.put("size", sizeIdSelected);
            json.put("color", colorIdSelected);
            json.put("combination_id", combinationIdSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Tags are compared without regard to case and must match the tags passed to performRequest.
     */
    public void onSuccess(String tag, JSONObject response) {
        if (tag.equalsIgnoreCase("SHOP_DETAIL")) {
            ShopProductDetailResponse shopProductDetailResponse = (ShopProductDetailResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), ShopProductDetailResponse.class, null);
            // Replaces any earlier product. setProductInfo then inserts the placeholders into this
            // object's lists.
            productDetail = shopProductDetailResponse.getData();
            moreInfo = productDetail.getMore_info();
            setProductInfo();
            TrackManager.event(R.string.event_shop_detail, activity,
                    "price",      String.valueOf(productDetail.getPrice().getAmount()),
                    "currency",   productDetail.getPrice().getCurrency(),
                    "title",      productDetail.getTitle(),
                    "id_product", productDetail.getId());
        } else if (tag.equalsIgnoreCase("SHOP_ADD_PRODUCT_CART")) {
            ShopCartResponse shopCartResponse = (ShopCartResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), ShopCartResponse.class, null);
            TrackManager.event(R.string.event_shop_add_to_cart, activity,
                    "price",      productDetail.getPrice().getAmount(),
                    "currency",   productDetail.getPrice().getCurrency(),
                    "title",      productDetail.getTitle(),
                    "id_product", productDetail.getId(),
                    "origin",     "shop_detail",
                    "store",      "shop");
            // The returned cart goes into the session singleton before setActionBar reads it, so
            // the badge shows the new item count.
            AppController.SessionObject.getInstance().setShopCart(shopCartResponse.getData());
            setActionBar();
            showSuccessDialog();
        }
    }

    /**
     * True when every axis that has options also has a non-placeholder choice. For example, sizes
     * [placeholder, S] with no colors and size position 1 satisfies the third clause. A product
     * with neither sizes nor colors satisfies the last clause, so it can be added directly.
     */
    public boolean validSizeColor() {
        return ((productDetail.getSizes().size() > 0 && selectedSizePosition != 0) && (productDetail.getColors().size() > 0 && selectedColorPosition != 0)) ||
                (productDetail.getSizes().size() == 0 && productDetail.getColors().size() > 0 && selectedColorPosition != 0) ||
                ((productDetail.getSizes().size() > 0 && selectedSizePosition != 0) && productDetail.getColors().size() == 0) ||
                (productDetail.getSizes().size() == 0 && productDetail.getColors().size() == 0);
    }

    /**
     * Runs once for each detail response, and the later index-based methods depend on it. It loads
     * the photo fragment, sets the texts, prices and option views, inserts the placeholders,
     * renders the dropdowns, resets availability, and wires the listeners.
     */
    private void setProductInfo() {
        Price price = productDetail.getPrice();

        /* set images */
        ShopDetailPhotoFragment shopDetailPhotoFragment = new ShopDetailPhotoFragment();
        Bundle args = new Bundle();
        // Bundle needs an ArrayList, so the photo list is cast to one. The discount flag and value
        // go to the photo fragment as well.
        args.putStringArrayList("com.landeto.bkie.PRODUCT_DETAIL_IMAGES", (ArrayList<String>) productDetail.getImages().getPhotos());
        args.putBoolean("com.landeto.bkie.SHOP_PRODUCT_DETAIL_HAS_DISCOUNT", productDetail.getPrice().isHas_discount());
        args.putString("com.landeto.bkie.SHOP_PRODUCT_DETAIL_DISCOUNT", productDetail.getPrice().getDiscount());
        shopDetailPhotoFragment.setArguments(args);
        Utils.loadFragment(shopDetailPhotoFragment, R.id.shop_detail_photo_container, activity);

        /* set data */
        TextView shopTitle = (TextView) activity.findViewById(R.id.shop_detail_title);
        shopTitle.setText(productDetail.getTitle());

        TextView shopViews = (TextView) activity.findViewById(R.id.shop_detail_num_views);
        shopViews.setText(productDetail.getProduct_views());

        TextView shopPricePre = (TextView) activity.findViewById(R.id.shop_detail_price);
        TextView shopPricePost = (TextView) activity.findViewById(R.id.shop_detail_price_discount);
        // The original amount is always struck through but shown only when there is a discount.
        // INVISIBLE keeps its layout space either way.
        shopPricePre.setText(price.getPre_amount() + price.getSymbol());
        shopPricePre.setPaintFlags(shopPricePre.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        shopPricePost.setText(price.getAmount() + price.getSymbol());
        if (productDetail.getPrice().isHas_discount()) {
            shopPricePre.setVisibility(View.VISIBLE);
        } else {
            shopPricePre.setVisibility(View.INVISIBLE);
        }

        TextView sizes = (TextView) activity.findViewById(R.id.shop_detail_size);
        // setStateListAnimator exists only from API 21, and here it is cleared only on levels
        // above Lollipop.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            sizes.setStateListAnimator(null);

        if (productDetail.getSizes() != null && productDetail.getSizes().size() > 0) {
            sizes.setVisibility(View.VISIBLE);
            // The placeholder gets ps_id "0" and sits at index 0. So position 0 means no size
            // chosen, and a list with real sizes has at least two entries, which is why other
            // methods compare the size against 1.
            ShopDropDownModel shopDropDownModel = new ShopDropDownModel(activity.getString(R.string.filter_size_title), "0");
            productDetail.getSizes().add(0, shopDropDownModel);
            sizes.setOnClickListener(activity);
        } else {
            sizes.setVisibility(View.INVISIBLE);
        }

        TextView colors = (TextView) activity.findViewById(R.id.shop_detail_color);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            colors.setStateListAnimator(null);

        if (productDetail.getColors() != null && productDetail.getColors().size() > 0) {
            colors.setVisibility(View.VISIBLE);
            ShopDropDownModel shopDropDownModel = new ShopDropDownModel(activity.getString(R.string.shop_detail_color), "0");
            productDetail.getColors().add(0, shopDropDownModel);
            colors.setOnClickListener(activity);
        } else {
            // With sizes but no colors, the color view stays invisible but keeps its space. With
            // neither, the whole size and color container is removed from the layout.
            if (productDetail.getSizes() != null && productDetail.getSizes().size() > 0) {
                colors.setVisibility(View.INVISIBLE);
            } else {
                activity.findViewById(R.id.shop_detail_size_color_container).setVisibility(View.GONE);
            }
        }

        // These must run after the placeholders are inserted, because both index the lists with
        // the positions.
        setDropDowns();
        setDefaultAvailability();

        TextView shopDescription = (TextView) activity.findViewById(R.id.shop_detail_description);
        shopDescription.setText(productDetail.getDescription());

        //cargar más info
        loadMoreInfo();

        //listeners
        activity.findViewById(R.id.shop_detail_cart_image).setOnClickListener(activity);
        activity.findViewById(R.id.shop_detail_want).setOnClickListener(activity);
    }

    /**
     * The badge count comes from the session cart's items. This runs at setup and again after each
     * successful add to cart.
     */
    public void setActionBar() {
        ImageView shopDetailCartImage = (ImageView) activity.findViewById(R.id.shop_detail_cart_image);
        TextView shopDetailNumItems = (TextView) activity.findViewById(R.id.shop_detail_num_items_text);
        if (AppController.SessionObject.getInstance().getShopCart() != null && AppController.SessionObject.getInstance().getShopCart().getItems().size() > 0) {
            shopDetailCartImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.cart_action_bar));
            shopDetailNumItems.setText("" + AppController.SessionObject.getInstance().getShopCart().getItems().size());
            shopDetailNumItems.setVisibility(View.VISIBLE);
        } else {
            shopDetailCartImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.cart_empty_action_bar));
            shopDetailNumItems.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates one title and value row for each entry and appends it. The container is not cleared
     * first, so rows add to whatever it already holds.
     */
    private void loadMoreInfo() {
        LinearLayout moreInfoContainer = (LinearLayout) activity.findViewById(R.id.shop_detail_more_info_container);

        if ((moreInfo != null) && (moreInfo.size() > 0)) {
            for (int i = 0, len = moreInfo.size(); i < len; i++) {
                LinearLayout row = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.row_shop_detail_more_info, moreInfoContainer, false);
                TextView titleMoreInfo = (TextView) row.findViewById(R.id.row_shop_detail_more_info_title);
                TextView valueMoreInfo = (TextView) row.findViewById(R.id.row_shop_detail_more_info_value);

                titleMoreInfo.setText(moreInfo.get(i).getTitle());
                valueMoreInfo.setText(moreInfo.get(i).getValue());

                moreInfoContainer.addView(row);
            }
        }
    }

    /**
     * requestCode later selects the branch in checkAvailability.
     */
    private void launchDropDownDialog(int requestCode, ArrayList<ShopDropDownModel> data, int position) {
        // The dialog gets the whole list, placeholder included, so the positions it returns match
        // the ones stored here. The request code comes back with the result.
        Intent i = new Intent(activity, CustomDialogActivity.class);
        i.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_VIEW_DROPDOWN");
        i.putParcelableArrayListExtra("com.landeto.bkie.DIALOG_VIEW_DROPDOWN_VALUES", data);
        i.putExtra("com.landeto.bkie.DIALOG_VIEW_DROPDOWN_SELECTED_VALUE", position);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Shows the name at each stored position, which is the placeholder label when the position is
     * 0. The unselected style is used for 0 and the selected style otherwise, even when that axis
     * has no options.
     */
    public void setDropDowns() {
        TextView sizes = (TextView) activity.findViewById(R.id.shop_detail_size);
        if (productDetail.getSizes() != null && productDetail.getSizes().size() > 0) {
            sizes.setText(productDetail.getSizes().get(selectedSizePosition).getName());

        }
        if (selectedSizePosition == 0) {
            sizes.setBackground(activity.getResources().getDrawable(R.drawable.drop_down));
            sizes.setTextColor(activity.getResources().getColor(R.color.gray_6));
        } else {
            sizes.setBackground(activity.getResources().getDrawable(R.drawable.drop_down_on));
            sizes.setTextColor(activity.getResources().getColor(R.color.gray25));
        }
        TextView colors = (TextView) activity.findViewById(R.id.shop_detail_color);
        if (productDetail.getColors() != null && productDetail.getColors().size() > 0) {
            colors.setText(productDetail.getColors().get(selectedColorPosition).getName());
        }
        if (selectedColorPosition == 0) {
            colors.setBackground(activity.getResources().getDrawable(R.drawable.drop_down));
            colors.setTextColor(activity.getResources().getColor(R.color.gray_6));
        } else {
            colors.setBackground(activity.getResources().getDrawable(R.drawable.drop_down_on));
            colors.setTextColor(activity.getResources().getColor(R.color.gray25));
        }
    }

    /**
     * Marks every option on both axes available, placeholders included.
     */
    public void setDefaultAvailability() {
        setDefaultSizeAvailability(true);
        setDefaultColorAvailability(true);
    }

    /**
     * Sets the same flag on every size entry and does nothing when the list is null.
     */
    public void setDefaultSizeAvailability(boolean availability) {
        if (productDetail.getSizes() != null) {
            for (int j = 0; j < productDetail.getSizes().size(); j++) {
                productDetail.getSizes().get(j).setAvailability(availability);
            }
        }
    }

    public void setDefaultColorAvailability(boolean availability) {
        if (productDetail.getColors() != null) {
            for (int j = 0; j < productDetail.getColors().size(); j++) {
                productDetail.getColors().get(j).setAvailability(availability);
            }
        }
    }

    /*
     * Comprobamos la disponibilidad de las opciones en funcion de las combinaciones
     */
    public void checkAvailability(int requestCode) {
        // Combinations pair two option ps_ids, in either order. For example, choosing size ps_id
        // "10" with combinations ("10","20") and ("30","10") marks only colors "20" and "30"
        // available. If the current color is then unavailable, it is reset to 0. The color branch
        // does the same with the axes swapped.
        String sizeIdCompare;
        String colorIdCompare;
        // With nothing chosen on either axis, every option becomes available again.
        if (selectedSizePosition == 0 && selectedColorPosition == 0) {
            setDefaultAvailability();
        }
        if (requestCode == DIALOG_DROPDOWN_SIZE &&
                selectedSizePosition != 0 &&
                productDetail.getColors() != null) {
            setDefaultSizeAvailability(true);
            // Colors start out unavailable, including the placeholder, and only partners found in
            // the combinations are turned back on.
            setDefaultColorAvailability(false);
            sizeIdCompare = productDetail.getSizes().get(selectedSizePosition).getPs_id();
            List<ShopCombinationsModel> combinations = getCombinationsById(sizeIdCompare);
            for (int i = 0; i < combinations.size(); i++) {
                String id2checkColor = "";
                if ((combinations.get(i).getId1()).equalsIgnoreCase(sizeIdCompare)) {
                    id2checkColor = combinations.get(i).getId2();
                } else if ((combinations.get(i).getId2()).equalsIgnoreCase(sizeIdCompare)) {
                    id2checkColor = combinations.get(i).getId1();
                } else {
                    continue;
                }
                for (int j = 0; j < productDetail.getColors().size(); j++) {
                    // Each partner id enables at most one color, the first one with a matching
                    // ps_id.
                    if ((productDetail.getColors().get(j).getPs_id()).equalsIgnoreCase(id2checkColor)) {
                        productDetail.getColors().get(j).setAvailability(true);
                        break;
                    }
                }
            }
            // Only checked when real colors exist, so the position index is valid against the
            // list.
            if (productDetail.getColors().size() > 1) {
                ShopDropDownModel shopDropDownModel = productDetail.getColors().get(selectedColorPosition);
                if (selectedColorPosition != 0 && !shopDropDownModel.isAvailability()) {
                    selectedColorPosition = 0;
                }
            }
        } else if (requestCode == DIALOG_DROPDOWN_COLOR &&
                selectedColorPosition != 0 &&
                productDetail.getSizes() != null) {
            setDefaultSizeAvailability(false);
            setDefaultColorAvailability(true);
            colorIdCompare = productDetail.getColors().get(selectedColorPosition).getPs_id();
            List<ShopCombinationsModel> combinations = getCombinationsById(colorIdCompare);
            for (int i = 0; i < combinations.size(); i++) {
                String id2checkSize = "";
                if ((combinations.get(i).getId1()).equalsIgnoreCase(colorIdCompare)) {
                    id2checkSize = combinations.get(i).getId2();
                } else if ((combinations.get(i).getId2()).equalsIgnoreCase(colorIdCompare)) {
                    id2checkSize = combinations.get(i).getId1();
                } else {
                    continue;
                }
                for (int j = 0; j < productDetail.getSizes().size(); j++) {
                    if ((productDetail.getSizes().get(j).getPs_id()).equalsIgnoreCase(id2checkSize)) {
                        productDetail.getSizes().get(j).setAvailability(true);
                        break;
                    }
                }
            }
            if (productDetail.getSizes().size() > 1) {
                ShopDropDownModel shopDropDownModel = productDetail.getSizes().get(selectedSizePosition);
                if (selectedSizePosition != 0 && !shopDropDownModel.isAvailability()) {
                    selectedSizePosition = 0;
                }
            }
        }
    }

    /**
     * Obtenemos la primera combinacion id que contiene la opcion seleccionada
     *
     * @param optionPsId talla o color seleccionado
     * @return la combinacion
     */
    private String getCombinationIdBySizeColor(String optionPsId) {
        // Returns the id of the first combination that contains the option, or "0" when none does.
        String combinationId = "0";
        List<ShopCombinationsModel> combinations = getCombinationsById(optionPsId);
        if (combinations.size() > 0) {
            combinationId = combinations.get(0).getId();
        }
        return combinationId;
    }

    /**
     * Obtenemos la combination_id que une la talla y el color seleccionados
     *
     * @param sizePsId  talla seleccionada
     * @param colorPsId color seleccionado
     * @return combinacion
     */
    private String getCombinationIdBySizeColor(String sizePsId, String colorPsId) {
        // Goes through every combination that contains the size and keeps the last one whose other
        // slot equals the color. It returns "0" when none matches.
        String combinationId = "0";
        List<ShopCombinationsModel> combinations = getCombinationsById(sizePsId);
        for (int i = 0; i < combinations.size(); i++) {
            ShopCombinationsModel currentCombination = combinations.get(i);
            if (currentCombination.getId1().equalsIgnoreCase(colorPsId)) {
                combinationId = currentCombination.getId();
            } else if (currentCombination.getId2().equalsIgnoreCase(colorPsId)) {
                combinationId = currentCombination.getId();
            }
        }
        return combinationId;
    }

    public int getSelectedSizePosition() {
        return selectedSizePosition;
    }

    /**
     * The position must be valid for the sizes list. The text updates now, while the selected
     * style is applied only by setDropDowns.
     */
    public void setSelectedSizePosition(int selectedSizePosition) {
        TextView sizes = (TextView) activity.findViewById(R.id.shop_detail_size);
        sizes.setText(productDetail.getSizes().get(selectedSizePosition).getName());
        this.selectedSizePosition = selectedSizePosition;
    }

    public int getSelectedColorPosition() {
        return selectedColorPosition;
    }

    /**
     * The position must be valid for the colors list. Only the text updates here.
     */
    public void setSelectedColorPosition(int selectedColorPosition) {
        TextView colors = (TextView) activity.findViewById(R.id.shop_detail_color);
        colors.setText(productDetail.getColors().get(selectedColorPosition).getName());
        this.selectedColorPosition = selectedColorPosition;
    }

    /**
     * Builds a new list each call holding every combination whose first or second id matches,
     * ignoring case. It is empty when none match.
     */
    public List<ShopCombinationsModel> getCombinationsById(String id) {
        List<ShopCombinationsModel> combinations = new ArrayList<>();
        for (ShopCombinationsModel element : productDetail.getCombinations()) {
            if ((id.equalsIgnoreCase(element.getId1())) || (id.equalsIgnoreCase(element.getId2()))) {
                combinations.add(element);
            }
        }
        return combinations;
    }
}
