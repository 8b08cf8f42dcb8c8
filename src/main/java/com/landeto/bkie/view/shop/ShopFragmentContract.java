/*
 * Pairs the shop presenter's operations with the shop view type; the fragment drives the presenter
 * through UserActionListener, while View adds nothing beyond BaseFragmentContract.
 */
package com.landeto.bkie.view.shop;

import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.models.ShopProduct;
import com.landeto.bkie.view.base.fragment.BaseFragmentContract;

import java.util.List;

import org.json.JSONObject;

public interface ShopFragmentContract {

    interface UserActionListener {

        void setShopFragmentPresenter(ShopFragment fragment, android.view.View view);

        void clearShopProducts();

        void onLoadMoreItems();

        List<ShopProduct> getShopProducts();

        void checkNewFilters();

        void loadCart();

        void loadData();

        void checkForUserSession();

        /**
         * endPoint is the request tag, which the presenter matches case-insensitively against SHOP
         * and SHOP_CART to pick how the reply is parsed.
         */
        void onSuccess(String endPoint, JSONObject jsonResponse, Object object);
    }

    interface View extends BaseFragmentContract {

    }
}
