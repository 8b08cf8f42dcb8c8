/*
 * Injects the presenter through a Dagger component built from ShopDetailActivityModule and the
 * application's use-case component. It then hands the presenter the product id, title and starting
 * size and color positions from the launching intent. Clicks and successful replies are passed
 * straight to the presenter. A confirmed size or color dropdown dialog stores the chosen position
 * in the presenter, reruns its availability check and redraws the dropdowns.
 */
package com.landeto.bkie.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.view.shop.detail.DaggerShopDetailActivityComponent;
import com.landeto.bkie.view.shop.detail.ShopDetailActivityContract;
import com.landeto.bkie.view.shop.detail.ShopDetailActivityModule;
import com.landeto.bkie.view.shop.detail.ShopDetailActivityPresenter;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Shop product detail screen. The injected presenter fills the views, handles the clicks and the
 * replies of its requests; this activity only passes them on.
 */
public class ShopDetailActivity extends AppCompatActivity implements ShopDetailActivityContract.View,
        View.OnClickListener, ConnectionUtils.ConnectionCallbacks {

    /**
     * These keys are written by start and read back in onCreate.
     */
    private static final String EXTRA_PRODUCT_ID = "com.landeto.bkie.SHOP_DETAIL_PRODUCT_ID";
    private static final String EXTRA_PRODUCT_TITLE = "com.landeto.bkie.SHOP_DETAIL_PRODUCT_TITLE";
    private static final String EXTRA_SIZE_POSITION = "com.landeto.bkie.SHOP_DETAIL_SIZE_POSITION";
    private static final String EXTRA_COLOR_POSITION = "com.landeto.bkie.SHOP_DETAIL_COLOR_POSITION";

    @Inject
    ShopDetailActivityContract.UserActionListener presenter;

    /**
     * sizePosition and colorPosition are the indexes selected when the screen opens.
     */
    public static void start(Activity activity, String productId, String title, int sizePosition, int colorPosition) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_PRODUCT_TITLE, title);
        intent.putExtra(EXTRA_SIZE_POSITION, sizePosition);
        intent.putExtra(EXTRA_COLOR_POSITION, colorPosition);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        // Injection must come before the presenter is used on the next lines; without it the
        // presenter field is still null.
        DaggerShopDetailActivityComponent.builder()
                .shopDetailActivityModule(new ShopDetailActivityModule(this))
                .useCaseComponent(AppController.getInstance().getUseCaseComponent())
                .build()
                .inject(this);

        Intent intent = getIntent();
        // An intent without the position extras starts both selections at index 0; a missing id or
        // title arrives as null.
        presenter.setShopDetailActivityPresenter(this,
                intent.getStringExtra(EXTRA_PRODUCT_ID),
                intent.getStringExtra(EXTRA_PRODUCT_TITLE),
                intent.getIntExtra(EXTRA_SIZE_POSITION, 0),
                intent.getIntExtra(EXTRA_COLOR_POSITION, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests and cancelled dialogs are ignored. A RESULT_OK here is
        // expected to carry data, which is read without a null check.
        if (resultCode == RESULT_OK && (requestCode == ShopDetailActivityPresenter.DIALOG_DROPDOWN_SIZE
                || requestCode == ShopDetailActivityPresenter.DIALOG_DROPDOWN_COLOR)) {
            // This key has to match the one the dropdown dialog writes. If it is absent, position
            // 0 is chosen.
            int position = data.getIntExtra("com.landeto.bkie.DIALOG_VIEW_DROPDOWN_SELECTED_VALUE", 0);
            if (requestCode == ShopDetailActivityPresenter.DIALOG_DROPDOWN_SIZE) {
                presenter.setSelectedSizePosition(position);
            } else {
                presenter.setSelectedColorPosition(position);
            }
            // The new position is stored first, so the check sees it; requestCode tells the
            // presenter which dropdown changed.
            presenter.checkAvailability(requestCode);
            presenter.setDropDowns();
        }
    }

    @Override
    public void onClick(View v) {
        presenter.onClick(v);
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        // The extra object of the reply is not passed on, since the presenter takes only the
        // identifier and the data.
        presenter.onSuccess(identifier, data);
    }

    /**
     * ConnectionUtils already shows the server's message or the connection error.
     */
    @Override
    public void onFail(String identifier, VolleyError error) {
    }

    /**
     * Being offline leaves the screen as it is.
     */
    @Override
    public void onDisconnected(String identifier) {
    }
}
