/*
 * Lets the user pick category, brand and sort filters for the shop and keeps them in the session's
 * ShopFilters object. The constructor either reuses option lists cached in the session or requests
 * them from the server, whose reply is handled in onSuccess; both paths end in setUpView, which
 * rebuilds the three option containers from the current lists and selections. Sort rows are
 * toggled directly in onClick, while category and brand choices are read back from the views'
 * selection state when saveFilters runs. resetFilters and saveFilters write the session object
 * back and set its new-filters flag, which ShopPresenter reads to decide whether to reload
 * products.
 */
package com.landeto.bkie.presenter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopFilterActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.IdTitleModel;
import com.landeto.bkie.models.ShopFilters;
import com.landeto.bkie.models.ShopFiltersResponse;
import com.landeto.bkie.widgets.RobotoTextViewSelector;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;

public class ShopFilterPresenter{

    /**
     * Used to inflate and find views, and passed as the callback target for the network request
     * and as the click listener on sort rows.
     */
    private ShopFilterActivity activity;

    /**
     * Option lists as id/title pairs; only titles are shown in the views, so they are mapped back
     * to ids with getIdByTitle.
     */
    private List<IdTitleModel> categories;
    private List<IdTitleModel> brands;
    private List<IdTitleModel> sort;

    /**
     * Ids of the chosen options. They start empty and are replaced by the session's lists when
     * cached filters exist. sortSelected holds at most one id.
     */
    private List<String> categoriesSelected = new ArrayList<>();
    private List<String> brandsSelected = new ArrayList<>();
    private List<String> sortSelected = new ArrayList<>();

    LinearLayout sortContainer;

    public ShopFilterPresenter(ShopFilterActivity activity) {

        this.activity = activity;

        // With cached filters the view can be drawn at once; otherwise it is drawn only after the
        // filters request succeeds.
        ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();
        if(shopFilters.hasFilters()){
            categories = shopFilters.getCategory();
            brands = shopFilters.getBrand();
            sort = shopFilters.getSort();

            categoriesSelected = shopFilters.getCategoriesSelected();
            brandsSelected = shopFilters.getBrandsSelected();
            sortSelected = shopFilters.getSortSelected();

            setUpView();
        }else{
            getShopFilters();
        }
    }

    /**
     * Sort is single-choice: every icon is hidden and the selection emptied, then the clicked row
     * is selected unless its id was the one already chosen, so tapping the current sort clears it.
     * Needs setUpView to have run first, since sortContainer is only set there.
     */
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.row_shop_filter_sort_container){
            String previous = sortSelected.size() > 0 ? sortSelected.get(0) : "";
            clearSortSelectedValue();
            sortSelected = new ArrayList<>();
            String title = ((TextView)v.findViewById(R.id.row_shop_filter_sort_title)).getText().toString();
            // The row holds only its title, so the id is found by matching the title against the
            // sort options.
            String idByTitle = getIdByTitle(title, sort);

            if(!previous.equalsIgnoreCase(idByTitle)){
                v.findViewById(R.id.row_shop_filter_sort_icon).setVisibility(View.VISIBLE);
                sortSelected.add(idByTitle);
            }
        }
    }

    /**
     * The tag SHOP_FILTERS is what onSuccess checks to recognise this reply.
     */
    public void getShopFilters(){
        ConnectionUtils.performRequest(activity.getString(R.string.service_shop_filters), null, "SHOP_FILTERS", activity, ConnectionUtils.GET, null);
    }

    public void onSuccess(String tag, JSONObject response, Object extra){
        if(tag.equals("SHOP_FILTERS")){
            // The fetched option lists are cached in the session ShopFilters and then drawn.
            ShopFiltersResponse shopFiltersResponse = (ShopFiltersResponse) ConnectionUtils.parseJsonObjectRequestResponse(response.toString(), ShopFiltersResponse.class, null);

            categories = shopFiltersResponse.getData().getCategory();
            brands = shopFiltersResponse.getData().getBrand();
            sort = shopFiltersResponse.getData().getSort();

            ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();
            shopFilters.setCategory(categories);
            shopFilters.setBrand(brands);
            shopFilters.setSort(sort);

            AppController.SessionObject.getInstance().setShopFilters(shopFilters);

            setUpView();
        }
    }

    /**
     * Clears and refills each container, so it can run again after a reset or a fetch without
     * duplicating rows. An option is shown selected when its id is in the matching selected list;
     * a null or empty option list leaves its container empty.
     */
    private void setUpView(){
        int size;

        // Setting up categories views
        FlowLayout categoriesLayout = (FlowLayout) activity.findViewById(R.id.shop_filter_products_list);
        categoriesLayout.removeAllViews();
        if(categories != null && categories.size() > 0){
            size = categories.size();
            for(int i = 0; i < size; i++){
                RobotoTextViewSelector category = (RobotoTextViewSelector) LayoutInflater.from(activity).inflate(R.layout.row_filter_text, categoriesLayout, false);
                category.setText(categories.get(i).getTitle());
                if(categoriesSelected.contains(categories.get(i).getId())){
                    category.setSelectionState(true);
                }else{
                    category.setSelectionState(false);
                }
                categoriesLayout.addView(category);
            }
        }

        // Setting up brand views
        FlowLayout brandsLayout = (FlowLayout) activity.findViewById(R.id.shop_filter_brands_list);
        brandsLayout.removeAllViews();
        if(brands != null && brands.size() > 0){
            size = brands.size();
            for(int i = 0; i < size; i++){
                RobotoTextViewSelector brand = (RobotoTextViewSelector) LayoutInflater.from(activity).inflate(R.layout.row_filter_text, brandsLayout, false);
                brand.setText(brands.get(i).getTitle());
                if(brandsSelected.contains(brands.get(i).getId())){
                    brand.setSelectionState(true);
                }else{
                    brand.setSelectionState(false);
                }
                brandsLayout.addView(brand);
            }
        }

        // Setting up the sort filter
        sortContainer = (LinearLayout) activity.findViewById(R.id.shop_filter_sort_container);
        sortContainer.removeAllViews();
        if(sort != null && sort.size() > 0){
            size = sort.size();
            for(int i = 0; i < size; i++){
                LinearLayout item = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.row_shop_filter_sort, sortContainer, false);
                ((TextView)item.findViewById(R.id.row_shop_filter_sort_title)).setText(sort.get(i).getTitle());
                ImageView icon = (ImageView)item.findViewById(R.id.row_shop_filter_sort_icon);

                if(sortSelected.contains(sort.get(i).getId())){
                    icon.setVisibility(View.VISIBLE);
                }else{
                    icon.setVisibility(View.GONE);
                }

                item.setOnClickListener(activity);

                sortContainer.addView(item);
            }
        }
    }

    /**
     * Hides the check icon on every sort row before onClick marks the new choice.
     */
    private void clearSortSelectedValue(){
        int size = sortContainer.getChildCount();
        for(int i = 0; i < size; i++){
            LinearLayout item = (LinearLayout) sortContainer.getChildAt(i);
            item.findViewById(R.id.row_shop_filter_sort_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the session flag; the selections are left as they are.
     */
    public void setHasNewFilter(boolean value){
        ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();
        shopFilters.setHasNewFilters(value);
        AppController.SessionObject.getInstance().setShopFilters(shopFilters);
    }

    /**
     * Clears both the session selections and the local ones, then redraws so no option appears
     * chosen; the option lists themselves are kept.
     */
    public void resetFilters(){
        ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();
        shopFilters.setHasNewFilters(false);
        shopFilters.clearAllFilters();
        AppController.SessionObject.getInstance().setShopFilters(shopFilters);

        categoriesSelected = new ArrayList<>();
        brandsSelected = new ArrayList<>();
        sortSelected = new ArrayList<>();

        setUpView();
    }

    /**
     * Rebuilds categoriesSelected and brandsSelected from the views' selection state and saves
     * them, together with the sort choice kept by onClick, to the session with the new-filters
     * flag set so the shop reloads.
     */
    public void saveFilters(){
        // Iterate the categories filter view to see all the selections the user made
        FlowLayout categoriesLayout = (FlowLayout) activity.findViewById(R.id.shop_filter_products_list);
        if(categoriesLayout != null){
            // A container with no child views keeps its previous selection instead of being
            // cleared.
            if(categoriesLayout.getChildCount() > 0){
                categoriesSelected.clear();
                int size = categoriesLayout.getChildCount();
                for(int i = 0; i < size; i++){
                    RobotoTextViewSelector category = (RobotoTextViewSelector) categoriesLayout.getChildAt(i);
                    if(category.getSelectionState()){
                        // A selected title with no matching option adds an empty string as its id.
                        String idByTitle = getIdByTitle(category.getText().toString(), categories);
                        categoriesSelected.add(idByTitle);
                    }
                }
            }
        }

        // Iterate the brands filter view to see all the selections the user made
        FlowLayout brandsLayout = (FlowLayout) activity.findViewById(R.id.shop_filter_brands_list);
        if(brandsLayout != null){
            if(brandsLayout.getChildCount() > 0){
                brandsSelected.clear();
                int size = brandsLayout.getChildCount();
                for(int i = 0; i < size; i++){
                    RobotoTextViewSelector brand = (RobotoTextViewSelector) brandsLayout.getChildAt(i);
                    if(brand.getSelectionState()){
                        String idByTitle = getIdByTitle(brand.getText().toString(), brands);
                        brandsSelected.add(idByTitle);
                    }
                }
            }
        }

        // Now I have the whole list of Ids that the user selected in the filters
        ShopFilters shopFilters = AppController.SessionObject.getInstance().getShopFilters();
        shopFilters.setHasNewFilters(true);

        shopFilters.setCategoriesSelected(categoriesSelected);
        shopFilters.setBrandsSelected(brandsSelected);
        shopFilters.setSortSelected(sortSelected);
        AppController.SessionObject.getInstance().setShopFilters(shopFilters);

        Log.i("categories selected: ", categoriesSelected.toString());
        Log.i("brands selected: ", brandsSelected.toString());

    }

    /**
     * Returns the id of the first entry whose title equals title ignoring case, or an empty string
     * when none matches. For entries ("7", "Running") and ("9", "Cycling"), the title "running"
     * gives "7" and "Hiking" gives "". Duplicate titles resolve to the first one.
     */
    public String getIdByTitle(String title, List<IdTitleModel> listOfTitles){
        String toReturn = "";
        int size = listOfTitles.size();
        for(int i = 0; i < size; i++){
            IdTitleModel idTitleModel = listOfTitles.get(i);
            if(idTitleModel.getTitle().equalsIgnoreCase(title)){
                toReturn = idTitleModel.getId();
                break;
            }
        }
        return toReturn;
    }
}
