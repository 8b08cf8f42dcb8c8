package com.landeto.bkie.view.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landeto.bkie.R;

import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Marketplace product screen. Its views and click handlers are bound by
 * ProductDetailActivity_ViewBinding.
 */
public class ProductDetailActivity extends AppCompatActivity {

    public static final String EXTRAS_PRODUCT_ID = "com.landeto.bkie.EXTRAS_PRODUCT_ID";

    CollapsingToolbarLayout collapsingToolbarLayout;
    CircleImageView ownerImageView;
    ImageView ownerVerifiedImageView;
    TextView ownerName;
    TextView likesTextView;
    TextView viewsTextView;
    TextView titleTextView;
    TextView priceTextView;
    TextView categoryTextView;
    View aplazameInfoView;
    View productFeaturesView;
    TextView translateTitleTextView;
    Button translateButton;
    TextView descriptionTextView;
    LinearLayout moreInfoContainer;
    View moreProductsContainer;
    View adContainer;
    TextView moreProductsTitleTextView;
    RecyclerView moreProductsRecyclerView;
    Button markAsSoldButton;
    TextView noStrokeVoidButton;
    Button secondaryButton;
    Button mainButton;
    TextView commentsPlaceholderTextView;
    LinearLayout commentsContainer;
    ProgressBar commentsProgressBar;
    CircleImageView postCommentUserImage;
    EditText postCommentExitText;

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRAS_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
    }

    void onAplazameInfoContainerClick() {
    }

    void onTranslateButtonClick() {
    }

    void onMarkAsSoldButtonClick() {
    }

    void onReportButtonClick() {
    }

    void onSecondaryButtonClick() {
    }

    void onMainButtonClick() {
    }

    void onProductCommentPostEditTextClick() {
        postCommentExitText.requestFocus();
    }

    void onFacebookButtonClick() {
    }

    void onWhatsappButtonClick() {
    }

    void onTwitterButtonClick() {
    }

    void onEmailButtonClick() {
    }

    void onFacebookMessengerButtonClick() {
    }

    void onSelfAppButtonClick() {
    }

    void onProfileButtonClick() {
    }

    void onProductCommentsContainerClick() {
    }

    void onProductCommentPostContainerClick() {
        postCommentExitText.requestFocus();
    }
}
