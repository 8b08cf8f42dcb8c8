package com.landeto.bkie.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop filters of the session: the entries offered (category, brand, sort) and the ids the user
 * selected for each. Never parsed; every list starts empty.
 */
public class ShopFilters {

    private boolean hasNewFilters;

    private List<IdTitleModel> category = new ArrayList<>();
    private List<IdTitleModel> brand = new ArrayList<>();
    private List<IdTitleModel> sort = new ArrayList<>();

    private List<String> categoriesSelected = new ArrayList<>();
    private List<String> brandsSelected = new ArrayList<>();
    private List<String> sortSelected = new ArrayList<>();

    /**
     * True once any of the offered lists has been loaded.
     */
    public boolean hasFilters() {
        return !category.isEmpty() || !brand.isEmpty() || !sort.isEmpty();
    }

    /**
     * True when the user has selected at least one category, brand or sort entry.
     */
    public boolean hasFiltersSelected() {
        return !categoriesSelected.isEmpty() || !brandsSelected.isEmpty() || !sortSelected.isEmpty();
    }

    /**
     * Drops every selection; the offered lists are kept.
     */
    public void clearAllFilters() {
        categoriesSelected = new ArrayList<>();
        brandsSelected = new ArrayList<>();
        sortSelected = new ArrayList<>();
    }

    public boolean isHasNewFilters() {
        return hasNewFilters;
    }

    public void setHasNewFilters(boolean hasNewFilters) {
        this.hasNewFilters = hasNewFilters;
    }

    public List<IdTitleModel> getCategory() {
        return category;
    }

    public void setCategory(List<IdTitleModel> category) {
        this.category = category;
    }

    public List<IdTitleModel> getBrand() {
        return brand;
    }

    public void setBrand(List<IdTitleModel> brand) {
        this.brand = brand;
    }

    public List<IdTitleModel> getSort() {
        return sort;
    }

    public void setSort(List<IdTitleModel> sort) {
        this.sort = sort;
    }

    public List<String> getCategoriesSelected() {
        return categoriesSelected;
    }

    public void setCategoriesSelected(List<String> categoriesSelected) {
        this.categoriesSelected = categoriesSelected;
    }

    public List<String> getBrandsSelected() {
        return brandsSelected;
    }

    public void setBrandsSelected(List<String> brandsSelected) {
        this.brandsSelected = brandsSelected;
    }

    public List<String> getSortSelected() {
        return sortSelected;
    }

    public void setSortSelected(List<String> sortSelected) {
        this.sortSelected = sortSelected;
    }
}
