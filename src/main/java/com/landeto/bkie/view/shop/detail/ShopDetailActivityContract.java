/*
 * Pairs a view role, which adds nothing to BaseActivityContract, with a listener role implemented
 * by the presenter. The listener receives screen setup, size and color selections, availability
 * checks, clicks, and JSON responses keyed by tag.
 */
package com.landeto.bkie.view.shop.detail;

import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.view.base.activity.BaseActivityContract;

import org.json.JSONObject;

public interface ShopDetailActivityContract {

  interface View extends BaseActivityContract {

  }

  interface UserActionListener {

    void setActionBar();

    void onSuccess( String tag, JSONObject response );

    void setShopDetailActivityPresenter(
        ShopDetailActivity activity, String productCode, String productTitle,
        int selectedSizePosition, int selectedColorPosition );

    void setSelectedSizePosition( int sizePosition );

    void setSelectedColorPosition( int selectedColorPosition );

    void setDropDowns( );

    void checkAvailability( int requestCode );

    void onClick( android.view.View v );
  }

}
