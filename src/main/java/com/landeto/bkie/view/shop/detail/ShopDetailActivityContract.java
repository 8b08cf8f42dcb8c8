package com.landeto.bkie.view.shop.detail;

import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.view.base.activity.BaseActivityContract;

import org.json.JSONObject;

public interface ShopDetailActivityContract {

  interface View extends BaseActivityContract {

  }

  /**
   * These are the actions the activity sends to its presenter. ShopDetailActivityModule supplies
   * the implementation, bound to the View given to that module.
   */
  interface UserActionListener {

    void setActionBar();

    void onSuccess( String response, JSONObject closet );

    void setShopDetailActivityPresenter(
        ShopDetailActivity activity, String skuCode, String product_codeCode,
        int longLegsRef, int sizesRef );

    void setSelectedSizePosition( int sizePosition );

    void setSelectedColorPosition( int longLegsRef );

    void setDropDowns( );

    void checkAvailability( int longLegsRef );

    void onClick( android.view.View v );
  }

}
