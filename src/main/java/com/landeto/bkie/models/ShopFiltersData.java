/*
 * Offered filter entries as parsed; unlike ShopFilters, the lists start null, so a missing key
 * gives null rather than an empty list.
 */
package com.landeto.bkie.models;

import java.util.List;

/**
 * Data of ShopFiltersResponse: the entries offered for each filter.
 */
public class ShopFiltersData {

    private List<IdTitleModel> category;
    private List<IdTitleModel> brand;
    private List<IdTitleModel> sort;

    public List<IdTitleModel> getCategory() {
        return category;
    }

    public List<IdTitleModel> getBrand() {
        return brand;
    }

    public List<IdTitleModel> getSort() {
        return sort;
    }
}
