/*
 * Presents the shop product grid and the cart button for a ShopFragment. The fragment must first
 * call setShopFragmentPresenter, because requests, view lookups and adapter set-up all go through
 * the stored fragment and root view. Product and cart requests carry the tags SHOP and SHOP_CART,
 * and onSuccess parses each reply, updates the session (next skip, filters flag, cart) and redraws
 * the grid or the cart button. Products accumulate in one static list shared by every instance; it
 * is cleared when filters change, and paging continues until the stored skip is 0.
 */
package com.landeto.bkie.view.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.adapters.ShopAdapter;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.models.ShopCartResponse;
import com.landeto.bkie.models.ShopFilters;
import com.landeto.bkie.models.ShopProduct;
import com.landeto.bkie.models.ShopRequest;
import com.landeto.bkie.models.ShopResponse;
import com.landeto.bkie.view.base.fragment.BaseFragmentPresenter;
import com.landeto.bkie.view.settings.SettingsFragmentContract;
import com.fhm.domain.usecase.HasUserSessionUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ShopFragmentPresenter extends BaseFragmentPresenter implements ShopFragmentContract.UserActionListener  {

    /**
     * Static, so one list is shared by all presenters and by addProductList; getShopProducts
     * returns this same object rather than a copy.
     */
    public static final List<ShopProduct> shopProducts = new ArrayList<>();
    private ShopFragment fragment;
    private android.view.View view;
    HasUserSessionUseCase hasUserSessionUseCase;

    @Inject
    public ShopFragmentPresenter(ShopFragmentContract.View view, HasUserSessionUseCase hasUserSessionUseCase) {
        super(view);
        this.hasUserSessionUseCase = hasUserSessionUseCase;
    }


    private SettingsFragmentContract.View getView() {
        return (SettingsFragmentContract.View) view;
    }

    /**
     * Starts empty and is replaced only when a reply carries headers, so a reply without headers
     * keeps the previous banner URL.
     */
    private String headerUrl = "";

    @Override
    public void setShopFragmentPresenter(ShopFragment fragment, android.view.View view){
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void clearShopProducts() {
        shopProducts.clear();
    }

    public void onClick(android.view.View view) {
        view.getId();
    }

    /**
     * The first call creates the adapter over shopProducts and attaches it to the grid; later
     * calls only refresh the header and notify the adapter of data changes. After that, exactly
     * one of the grid and the empty-state layout is shown, depending on whether any products are
     * held.
     */
    public void setUpView(){
        // Attach the shop adapter to the grid view
        ShopAdapter adapter = fragment.getAdapter();
        if (adapter == null) {
            fragment.createAdapter(shopProducts); //Adapter completo
            adapter = fragment.getAdapter();
            adapter.setHeaderUrl(headerUrl);

            fragment.getGrid().setAdapter(adapter);
        } else {
            adapter.setHeaderUrl(headerUrl);
            adapter.notifyDataSetChanged();
        }

        RecyclerView grid = view.findViewById(R.id.shop_grid_view);
        LinearLayout emptyLayout = view.findViewById(R.id.fragment_shop_empty);

        if(shopProducts.size() > 0) {
            emptyLayout.setVisibility(android.view.View.GONE);
            grid.setVisibility(android.view.View.VISIBLE);
        } else {
            emptyLayout.setVisibility(android.view.View.VISIBLE);
            grid.setVisibility(android.view.View.GONE);
        }
    }


    public void setupCartButton(){
        if(view!=null){

            ImageView shopCartButton = this.view.findViewById(R.id.shop_cart_button);
            TextView shopCartNumItemsText = this.view.findViewById(R.id.shop_cart_num_items_text);

            // The badge shows the item count only when a cart is loaded and non-empty; otherwise
            // the off icon is shown and the count is hidden while keeping its space (INVISIBLE).
            if(AppController.SessionObject.getInstance().getShopCart()!=null && AppController.SessionObject.getInstance().getShopCart().getItems().size()>0){
                shopCartButton.setBackground(view.getResources().getDrawable(R.drawable.carton));
                shopCartNumItemsText.setText(AppController.SessionObject.getInstance().getShopCart().getItems().size()+"");
                shopCartNumItemsText.setVisibility(android.view.View.VISIBLE);
            }else {
                shopCartButton.setBackground(view.getResources().getDrawable(R.drawable.cartoff));
                shopCartNumItemsText.setVisibility(android.view.View.INVISIBLE);
            }

        }
        // Runs even when view is null; the flag is reset before the cart screen starts, so a later
        // call does not open it again.
        if(fragment.showCart) {
            fragment.showCart = false;
            ShopCartActivity.start(fragment.getActivity());
        }
    }

    @Override
    public void checkNewFilters() {
        // Reloads from the first page (skip 0) only when the filters are flagged new; onSuccess
        // clears that flag once the reply arrives.
        if(AppController.SessionObject.getInstance().getShopFilters().isHasNewFilters()){
            getShopProducts(50,0);
        }
    }

    @Override
    public void loadData() {
        getShopProducts(50,0);
    }

    @Override
    public void checkForUserSession() {

    }

    @Override
    public void onLoadMoreItems() {
        // The stored skip comes from the last reply's next_skip, and 0 means there is no further
        // page. For example, a reply with next_skip 50 makes the next call request limit 50, skip
        // 50.
        int skip_next = AppController.SessionObject.getInstance().getShopSkipProducts();
        if(skip_next==0){
            return;
        }
        getShopProducts(50, skip_next);
    }

    public void getShopProducts(int limit, int skip) {

            // The SHOP tag is the one onSuccess matches to treat the reply as a product page.
            ConnectionUtils.performRequest(fragment.getString(R.string.service_shop), getProductsRequestModel(limit, skip),
                    "SHOP", fragment, ConnectionUtils.POST,null);

    }

    public void loadCart(){
        // Does nothing when there is no user session. A cart already fetched and marked checked is
        // reused; otherwise it is requested, and the button is drawn once the SHOP_CART reply
        // arrives.
        hasUserSessionUseCase.execute().subscribe(result -> {
            if (result) {

                if (AppController.SessionObject.getInstance().getShopCart()!=null && AppController.SessionObject.getInstance().getShopCart().isChecked()) {
                    setupCartButton();
                } else {
                    getCart();
                }
            }
        });
    }

    public void getCart(){

            ConnectionUtils.performRequest(fragment.getString(R.string.service_shop_cart), null,
                    "SHOP_CART", fragment, ConnectionUtils.GET,null);
    }

    /**
     * Combines the paging values with the category, brand and sort choices currently held in the
     * session filters.
     */
    private JSONObject getProductsRequestModel(int limit, int skip) {
        ShopRequest request = new ShopRequest();
        request.setLimit(limit);
        request.setSkip(skip);
        request.setCategory(AppController.SessionObject.getInstance().getShopFilters().getCategoriesSelected());
        request.setBrand(AppController.SessionObject.getInstance().getShopFilters().getBrandsSelected());
        request.setSort(AppController.SessionObject.getInstance().getShopFilters().getSortSelected());
        return request.getJsonObject();
    }

    @Override
    public void onSuccess(String endPoint, JSONObject jsonResponse, Object object) {

        if (endPoint.equalsIgnoreCase("SHOP")) {

            fragment.loading = true;

            ShopResponse response = (ShopResponse) ConnectionUtils.parseJsonObjectRequestResponse(jsonResponse.toString(), ShopResponse.class, null);
            ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();

            // Saves next_skip so onLoadMoreItems knows where the next page starts.
            AppController.SessionObject.getInstance().setShopSkipProducts(response.getData().getNext_skip());

            // New filters mean a fresh result set: the flag is cleared and the old products are
            // dropped before this page is appended, so the list holds only filtered results.
            if(shopFilters.isHasNewFilters()){
                shopFilters.setHasNewFilters(false);
                AppController.SessionObject.getInstance().setShopFilters(shopFilters);
                shopProducts.clear();
            }

            addProductList(response.getData().getProducts());

            if(response.getData().getHeaders()!=null && response.getData().getHeaders().size()>0){
                headerUrl = response.getData().getHeaders().get(0).getPhoto_url();
            }

            setUpView();
        }else if (endPoint.equalsIgnoreCase("SHOP_CART")) {
            ShopCartResponse response = (ShopCartResponse) ConnectionUtils.parseJsonObjectRequestResponse(jsonResponse.toString(), ShopCartResponse.class, null);
            // Marking the cart checked lets loadCart reuse it instead of fetching it again.
            response.getData().setChecked(true);
            AppController.SessionObject.getInstance().setShopCart(response.getData());
            setupCartButton();
        }
    }

    @Override
    public List<ShopProduct> getShopProducts() {
        return shopProducts;
    }

    public static void addProductList(List<ShopProduct> shopProductList){
        shopProducts.addAll(shopProductList);
    }

}
