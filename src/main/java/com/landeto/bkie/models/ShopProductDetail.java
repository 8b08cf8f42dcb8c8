package com.landeto.bkie.models;

import com.fhm.domain.models.Price;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a shop product, also the product of each cart line.
 */
public class ShopProductDetail {

    private String id;
    private String title;
    private Price price;
    private Images images;
    private String product_views;
    private String description;
    private List<ShopDropDownModel> sizes;
    private List<ShopDropDownModel> colors;
    private List<ShopCombinationsModel> combinations;
    private ArrayList<ProductMoreInfo> more_info;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Price getPrice() {
        return price;
    }

    public Images getImages() {
        return images;
    }

    public String getProduct_views() {
        return product_views;
    }

    public String getDescription() {
        return description;
    }

    public List<ShopDropDownModel> getSizes() {
        return sizes;
    }

    public List<ShopDropDownModel> getColors() {
        return colors;
    }

    public List<ShopCombinationsModel> getCombinations() {
        return combinations;
    }

    public ArrayList<ProductMoreInfo> getMore_info() {
        return more_info;
    }

    /**
     * Name of the entry whose ps_id equals id (ignoring case), or "" when there is none.
     */
    public String getDropDownNameById(String id, List<ShopDropDownModel> dropDowns) {
        int position = getDropDownPositionById(id, dropDowns);
        return position == -1 ? "" : dropDowns.get(position).getName();
    }

    /**
     * Index of the entry whose ps_id equals id (ignoring case), or -1 when there is none.
     */
    public int getDropDownPositionById(String id, List<ShopDropDownModel> dropDowns) {
        for (int i = 0; i < dropDowns.size(); i++) {
            if (id.equalsIgnoreCase(dropDowns.get(i).getPs_id())) {
                return i;
            }
        }
        return -1;
    }
}
