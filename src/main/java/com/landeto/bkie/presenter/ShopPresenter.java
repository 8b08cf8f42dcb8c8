/*
 * Loads shop products in pages of 50 using the filters saved in the session and shows them in the
 * fragment's grid, along with the cart button state. Requests go out through ConnectionUtils with
 * the tags SHOP and SHOP_CART, and onSuccess uses the tag to either append products and redraw the
 * grid or store the cart and refresh its button. The product list is static and shared, and the
 * session's skip value and new-filters flag decide whether a reply appends a page or replaces the
 * list.
 */
package com.landeto.bkie.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopPresenter{

    /**
     * Shared by all instances and handed to the adapter on first setup, so later redraws only need
     * notifyDataSetChanged.
     */
    public static final List<ShopProduct> shopProducts = new ArrayList<>();

    private ShopFragment fragment;
    private View view;
    /**
     * Photo URL of the first header in the latest product reply; stays empty until a reply with
     * headers arrives.
     */
    private String headerUrl = "";

    public ShopPresenter(ShopFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onClick(View v){
        v.getId();
    }

    /**
     * Creates the adapter once over shopProducts and attaches it to the grid; later calls update
     * its header and refresh it. The grid or the empty-state layout is shown depending on whether
     * any products are loaded.
     */
    public void setUpView(){
        ShopAdapter shopAdapter = fragment.getAdapter();

        if(shopAdapter == null){
            fragment.createAdapter(shopProducts);
            shopAdapter = fragment.getAdapter();
            shopAdapter.setHeaderUrl(headerUrl);
            fragment.getGrid().setAdapter(shopAdapter);
        }else{
            shopAdapter.setHeaderUrl(headerUrl);
            shopAdapter.notifyDataSetChanged();
        }

        RecyclerView grid = (RecyclerView) view.findViewById(R.id.shop_grid_view);
        LinearLayout emptyLayout = (LinearLayout) view.findViewById(R.id.fragment_shop_empty);

        if(shopProducts.size() > 0){
            emptyLayout.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the filled cart icon with the item count when the session cart has items, and the
     * empty icon otherwise. The fragment's showCart flag is cleared before opening the cart screen
     * so it opens only once per request.
     */
    public void setupCartButton(){
        if(view != null){
            ImageView cart = (ImageView) view.findViewById(R.id.shop_cart_button);
            TextView numText = (TextView) view.findViewById(R.id.shop_cart_num_items_text);

            if(AppController.SessionObject.getInstance().getShopCart() != null &&
                    AppController.SessionObject.getInstance().getShopCart().getItems().size() > 0){
                cart.setBackground(view.getResources().getDrawable(R.drawable.carton));
                numText.setText("" + AppController.SessionObject.getInstance().getShopCart().getItems().size());
                numText.setVisibility(View.VISIBLE);
            }else{
                cart.setBackground(view.getResources().getDrawable(R.drawable.cartoff));
                numText.setVisibility(View.INVISIBLE);
            }
        }

        if(fragment.showCart){
            fragment.showCart = false;
            ShopCartActivity.start(fragment.getActivity());
        }
    }

    /**
     * The flag is set by ShopFilterPresenter.saveFilters; the first page is fetched again and
     * onSuccess then replaces the list.
     */
    public void checkNewFilters(){
        // If there are new shop filters I reload the data
        if(AppController.SessionObject.getInstance().getShopFilters().isHasNewFilters()){
            getShopProducts(50, 0);
        }
    }

    public void loadData(){
        getShopProducts(50, 0);
    }

    /**
     * A stored skip of 0 is taken to mean there is no next page, so no request is made.
     */
    public void onLoadMoreItems() {
        int skip = AppController.SessionObject.getInstance().getShopSkipProducts();
        if(skip == 0) return;
        getShopProducts(50, skip);
    }

    public void getShopProducts(int limit, int skip){
        String url = fragment.getString(R.string.service_shop);
        ConnectionUtils.performRequest(url, getProductsRequestModel(limit, skip), "SHOP", fragment, ConnectionUtils.POST, null);
    }

    public void getCart(){
        ConnectionUtils.performRequest(fragment.getString(R.string.service_shop_cart), null, "SHOP_CART", fragment, ConnectionUtils.GET, null);
    }

    /**
     * Builds the request body from the paging values and the category, brand and sort ids saved in
     * the session.
     */
    private JSONObject getProductsRequestModel(int limit, int skip){
        ShopRequest shopRequest = new ShopRequest();
        shopRequest.setLimit(limit);
        shopRequest.setSkip(skip);
        shopRequest.setCategory(AppController.SessionObject.getInstance().getShopFilters().getCategoriesSelected());
        shopRequest.setBrand(AppController.SessionObject.getInstance().getShopFilters().getBrandsSelected());
        shopRequest.setSort(AppController.SessionObject.getInstance().getShopFilters().getSortSelected());
        return shopRequest.getJsonObject();
    }

    public void onSuccess(String tag, JSONObject response, Object extra){
        if(tag.equalsIgnoreCase("SHOP")){
            fragment.loading=true;
            ShopResponse shopResponse = (ShopResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), ShopResponse.class, null);

            ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();
            // The stored next_skip is what onLoadMoreItems uses for the following page.
            AppController.SessionObject.getInstance().setShopSkipProducts(shopResponse.getData().getNext_skip());

            // When the reply follows a filter change, the flag is cleared and old products dropped
            // so this page replaces the list; otherwise it is appended after the products already
            // loaded.
            if(shopFilters.isHasNewFilters()){
                shopFilters.setHasNewFilters(false);
                AppController.SessionObject.getInstance().setShopFilters(shopFilters);
                shopProducts.clear();
            }

            addProductList(shopResponse.getData().getProducts());

            // Assign the header url
            if(shopResponse.getData().getHeaders() != null && shopResponse.getData().getHeaders().size() > 0){
                headerUrl = shopResponse.getData().getHeaders().get(0).getPhoto_url();
            }

            setUpView();

        }else if (tag.equalsIgnoreCase("SHOP_CART")){
            // The cart is marked checked before being saved in the session, then the button is
            // redrawn from it.
            ShopCartResponse cartResponse = (ShopCartResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), ShopCartResponse.class, null);
            cartResponse.getData().setChecked(true);
            AppController.SessionObject.getInstance().setShopCart(cartResponse.getData());
            setupCartButton();
        }

    }

    public static List<ShopProduct> getShopProducts(){
        return shopProducts;
    }

    public static void addProductList(List<ShopProduct> products){
        shopProducts.addAll(products);
    }

    public void loadCart() {
    }
}
