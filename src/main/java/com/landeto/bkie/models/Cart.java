package com.landeto.bkie.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop cart held in the session. A new cart is empty and unchecked; checked is set on the
 * client once the cart has been loaded from the server.
 */
public class Cart {

    private List<ShopCartProduct> items = new ArrayList<>();
    private boolean checked;

    public List<ShopCartProduct> getItems() {
        return items;
    }

    public void setItems(List<ShopCartProduct> items) {
        this.items = items;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
