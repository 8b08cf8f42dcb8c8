/*
 * Shows one marketplace product, fetched by its id. The user can share, report, buy, comment on or
 * translate it, and the owner can also mark it sold or change its price. Every server call goes
 * through ConnectionUtils with this activity as the callback and a string identifier, and
 * onSuccess routes each response by that identifier. Loading is chained: onCreate requests the
 * product, and a successful product response requests the comments. The fields product, comments,
 * translated and allComments carry state between callbacks and clicks.
 */
package com.landeto.bkie.view.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fhm.domain.models.Product;
import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.landeto.bkie.R;
import com.landeto.bkie.activities.CustomDialogActivity;
import com.landeto.bkie.activities.ReportActivity;
import com.landeto.bkie.connection.BkieImageLoader;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.fragments.CustomDialogEditPriceFragment;
import com.landeto.bkie.models.ChatProductData;
import com.landeto.bkie.models.ProductDetail;
import com.landeto.bkie.models.ProductMoreInfo;
import com.landeto.bkie.utils.DeepLinkBase;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.aplazame.AplazameSimulatorDialogFragment;
import com.landeto.bkie.view.checkout.CheckoutActivity;
import com.landeto.bkie.view.collection.CollectionActivityContract;
import com.landeto.bkie.view.collection.CollectionDetailAdapter;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Marketplace product screen. Its views and click handlers are bound by
 * ProductDetailActivity_ViewBinding.
 */
public class ProductDetailActivity extends AppCompatActivity implements ConnectionUtils.ConnectionCallbacks,
        CollectionActivityContract.View, AplazameSimulatorDialogFragment.DialogOkListener,
        CustomDialogEditPriceFragment.EditPriceListener {

    /**
     * Intent extra that carries the product id; start sets it and onCreate reads it.
     */
    public static final String EXTRAS_PRODUCT_ID = "com.landeto.bkie.EXTRAS_PRODUCT_ID";

    String productId;
    /**
     * The click handlers that read this field depend on a PRODUCT_DETAIL or PRODUCT_SOLD response
     * having set it.
     */
    ProductDetail product;
    /**
     * Null until the first comments response arrives; onProductCommentsContainerClick checks this
     * before redrawing.
     */
    List<ProductDetail.Comment> comments;
    /**
     * While false, showComments draws only the last three comments; a click sets it and nothing
     * clears it.
     */
    boolean allComments;
    /**
     * True while the shown title and description are the translation; only showTexts sets it.
     */
    boolean translated;
    /**
     * The last dialog opened by showDialog, kept so the dialog callbacks can dismiss it.
     */
    DialogFragment dialog;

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
        productId = getIntent().getStringExtra(EXTRAS_PRODUCT_ID);
        moreProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Only the keyboard's send action posts the comment; returning false for other actions
        // lets the editor handle them as usual.
        postCommentExitText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            postComment();
            return true;
        });
        // The comment box shows the signed-in user's photo; with no user or no photo it keeps
        // whatever the layout sets.
        User user = new LocalUserRepository(this).getUser();
        if (user != null && user.getPhoto_url() != null) {
            loadImage(user.getPhoto_url(), postCommentUserImage);
        }
        // Starts the load chain: when this PRODUCT_DETAIL request succeeds, onSuccess starts the
        // comments request.
        ConnectionUtils.performRequest(getString(R.string.service_product_detail, productId), null,
                "PRODUCT_DETAIL", this, ConnectionUtils.GET, null);
    }

    void onAplazameInfoContainerClick() {
        showDialog(AplazameSimulatorDialogFragment.newInstance(product.getInstalments()));
    }

    void onTranslateButtonClick() {
        // Works as a toggle. If a translation is showing, it restores the original texts from
        // product without a request; otherwise it asks the server for a translation into the
        // device language, which onSuccess shows under PRODUCT_TRANSLATE.
        if (translated) {
            showTexts(product.getTitle(), product.getDescription(), null);
        } else {
            ConnectionUtils.performRequest(getString(R.string.service_product_translate, productId,
                    Locale.getDefault().getLanguage()), null, "PRODUCT_TRANSLATE", this, ConnectionUtils.GET, null);
        }
    }

    void onMarkAsSoldButtonClick() {
        // The reply is parsed as a full product, so the PRODUCT_SOLD branch redraws the screen in
        // its sold state.
        ConnectionUtils.performRequest(getString(R.string.service_product_mark_sold, productId), null,
                "PRODUCT_SOLD", this, ConnectionUtils.POST, null);
    }

    void onReportButtonClick() {
        ReportActivity.start(this, product.getOwner().getId(), productId);
    }

    void onSecondaryButtonClick() {
        // Opens the price editor with the current id, title, thumbnail and price; onPriceSaved or
        // onExitClicked later dismiss it through the dialog field.
        showDialog(CustomDialogEditPriceFragment.newInstance(
                new ChatProductData(productId, product.getTitle(), product.getThumbnail(), product.getPrice())));
    }

    private void showDialog(DialogFragment fragment) {
        dialog = fragment;
        dialog.show(getSupportFragmentManager(), "PRODUCT_DIALOG");
    }

    @Override
    public void onDialogOkClick(int purchaseType) {
        dialog.dismiss();
    }

    @Override
    public void onPriceSaved(String newPrice, float newSellerPrice) {
        // Also updates the cached product's price, so the next edit dialog opens with the new
        // amount.
        product.getPrice().setAmount(newPrice);
        priceTextView.setText(Utils.getFormatPrice(this, newPrice, 2));
        dialog.dismiss();
    }

    @Override
    public void onExitClicked() {
        dialog.dismiss();
    }

    void onMainButtonClick() {
        CheckoutActivity.start(this, productId);
    }

    void onProductCommentPostEditTextClick() {
        postCommentExitText.requestFocus();
    }

    void onFacebookButtonClick() {
        share("com.facebook.katana");
    }

    void onWhatsappButtonClick() {
        share("com.whatsapp");
    }

    void onTwitterButtonClick() {
        share("com.twitter.android");
    }

    void onEmailButtonClick() {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the title
        // becomes the subject and the product link the body.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, product.getTitle())
                .putExtra(Intent.EXTRA_TEXT, productLink());
        startActivity(Intent.createChooser(mail, null));
    }

    void onFacebookMessengerButtonClick() {
        share("com.facebook.orca");
    }

    void onSelfAppButtonClick() {
        // A null package makes share go straight to the system chooser.
        share(null);
    }

    void onProfileButtonClick() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(DeepLinkBase.HTTPS_WWW_ADDR + "user/" + product.getOwner().getId())));
    }

    void onProductCommentsContainerClick() {
        // Set before the null check so that, if the comments are still loading, they are all shown
        // when they arrive.
        allComments = true;
        if (comments != null) {
            showComments();
        }
    }

    void onProductCommentPostContainerClick() {
        postCommentExitText.requestFocus();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onProductClick(Product product) {
        // Each related product opens a new instance of this screen on top of the current one.
        start(this, product.getId());
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        // Cases fall through. PRODUCT_DETAIL first starts the comments request, then shares the
        // parse-and-draw step of PRODUCT_SOLD. PRODUCT_COMMENT_POST clears the input, then its
        // reply is read as the full comment list, as for PRODUCT_COMMENTS. Unknown identifiers are
        // ignored.
        switch (identifier) {
            case "PRODUCT_DETAIL":
                loadComments();
            case "PRODUCT_SOLD":
                product = parse(data, ProductDetail.class);
                showProduct();
                break;
            case "PRODUCT_COMMENT_POST":
                postCommentExitText.setText("");
            case "PRODUCT_COMMENTS":
                comments = Arrays.asList(parse(data, ProductDetail.Comment[].class));
                showComments();
                break;
            case "PRODUCT_TRANSLATE":
                ProductDetail.Translation translation = parse(data, ProductDetail.Translation.class);
                showTexts(translation.getTitle(), translation.getDescription(), translation.getTranslationTitle());
                break;
        }
    }

    @Override
    public void onFail(String identifier, VolleyError error) {
        // Whichever request failed, only the comments spinner is hidden, and the rest of the
        // screen stays as it was.
        commentsProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDisconnected(String identifier) {
        commentsProgressBar.setVisibility(View.GONE);
    }

    private void showProduct() {
        collapsingToolbarLayout.setTitle(product.getTitle());
        loadImage(product.getOwner().getPhotoUrl(), ownerImageView);
        ownerVerifiedImageView.setVisibility(product.getOwner().isVerified() ? View.VISIBLE : View.GONE);
        ownerName.setText(product.getOwner().getName());
        likesTextView.setText(getString(R.string.product_detail_likes, product.getLikes()));
        viewsTextView.setText(getString(R.string.product_detail_views, product.getViews()));
        showTexts(product.getTitle(), product.getDescription(), null);
        priceTextView.setText(Utils.getFormatPrice(this, product.getPrice(), 2));
        categoryTextView.setText(product.getCategoryTitle());
        // The instalments row is hidden when the product has no instalments; clicking it passes
        // the list to the simulator dialog.
        aplazameInfoView.setVisibility(product.getInstalments().isEmpty() ? View.GONE : View.VISIBLE);
        // Features and more-info are both title/value lists, drawn with the same row layout.
        addRows((ViewGroup) productFeaturesView, product.getFeatures());
        addRows(moreInfoContainer, product.getMoreInfo());
        moreProductsContainer.setVisibility(product.getMoreProducts().isEmpty() ? View.GONE : View.VISIBLE);
        moreProductsRecyclerView.setAdapter(new CollectionDetailAdapter(this, product.getMoreProducts()));

        // Owner actions need a signed-in user whose id matches the owner's, and an unsold product.
        // Example: the owner of an unsold item sees the mark-sold and price buttons and no buy
        // button. Anyone viewing a sold item, the owner included, sees the buy button disabled and
        // labelled as sold.
        User user = new LocalUserRepository(this).getUser();
        boolean ownerActions = user != null && user.getId().equals(product.getOwner().getId()) && !product.isSold();
        markAsSoldButton.setVisibility(ownerActions ? View.VISIBLE : View.GONE);
        secondaryButton.setVisibility(ownerActions ? View.VISIBLE : View.GONE);
        mainButton.setVisibility(ownerActions ? View.GONE : View.VISIBLE);
        mainButton.setEnabled(!product.isSold());
        mainButton.setText(product.isSold() ? R.string.product_detail_sold : R.string.buy_title);
    }

    /**
     * translationTitle also serves as the state flag: when it is non-null, translated texts are on
     * screen, which flips the button label and what the next translate click does.
     */
    private void showTexts(String title, String description, String translationTitle) {
        titleTextView.setText(title);
        descriptionTextView.setText(description);
        translateTitleTextView.setText(translationTitle);
        translated = translationTitle != null;
        translateButton.setText(translated ? R.string.product_detail_show_original : R.string.product_detail_translate);
    }

    private void addRows(ViewGroup container, List<ProductMoreInfo> rows) {
        // Cleared first because showProduct runs again after PRODUCT_SOLD, and the rows would
        // otherwise be added twice.
        container.removeAllViews();
        for (ProductMoreInfo info : rows) {
            View row = getLayoutInflater().inflate(R.layout.row_shop_detail_more_info, container, false);
            ((TextView) row.findViewById(R.id.row_shop_detail_more_info_title)).setText(info.getTitle());
            ((TextView) row.findViewById(R.id.row_shop_detail_more_info_value)).setText(info.getValue());
            container.addView(row);
        }
    }

    private void loadComments() {
        // Shown here and hidden again by showComments, onFail or onDisconnected.
        commentsProgressBar.setVisibility(View.VISIBLE);
        ConnectionUtils.performRequestWithoutLoader(getString(R.string.service_product_comments, productId), null,
                "PRODUCT_COMMENTS", this, ConnectionUtils.GET, null);
    }

    private void showComments() {
        commentsProgressBar.setVisibility(View.GONE);
        commentsPlaceholderTextView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        commentsContainer.removeAllViews();
        // Unless allComments is set, only the last three comments in list order are drawn.
        // Example: 5 comments give subList(2, 5); 2 comments give max(0, -1) = 0, so both are
        // drawn.
        for (ProductDetail.Comment comment : comments.subList(allComments ? 0 : Math.max(0, comments.size() - 3), comments.size())) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.product_detail_comment, comment.getUserName(), comment.getText()));
            commentsContainer.addView(row);
        }
    }

    private void postComment() {
        String text = postCommentExitText.getText().toString().trim();
        // A signed-out user is sent to the login dialog whatever the text. For a signed-in user,
        // text that is empty after trimming sends nothing.
        if (new LocalUserRepository(this).getUser() == null) {
            Intent login = new Intent(this, CustomDialogActivity.class);
            login.putExtra("com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_LOGIN");
            login.putExtra("com.landeto.bkie.DIALOG_LOGIN_TITLE", getString(R.string.drawer_login_title));
            login.putExtra("com.landeto.bkie.DIALOG_LOGIN_TEXT", getString(R.string.product_detail_comment_login_text));
            startActivity(login);
        } else if (!text.isEmpty()) {
            // Posts {"text": text} as JSON; the reply, under PRODUCT_COMMENT_POST, replaces the
            // shown comment list.
            ConnectionUtils.performRequest(getString(R.string.service_product_comments, productId),
                    new JSONObject(Collections.singletonMap("text", text)), "PRODUCT_COMMENT_POST", this,
                    ConnectionUtils.POST, null);
        }
    }

    private void share(String packageName) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, productLink())
                .setPackage(packageName);
        // If there is no package, or no installed app accepts the targeted intent, the package is
        // cleared and the user picks from the system chooser, so startActivity does not fail for a
        // missing app.
        if (packageName == null || send.resolveActivity(getPackageManager()) == null) {
            send = Intent.createChooser(send.setPackage(null), null);
        }
        startActivity(send);
    }

    private String productLink() {
        // The same link is used for every share target and for the email body.
        return DeepLinkBase.HTTPS_WWW_ADDR + "product/" + productId;
    }

    private static void loadImage(String url, ImageView view) {
        // Both resource ids are 0, so no placeholder or error image is set.
        BkieImageLoader.getImageLoader().get(url, ImageLoader.getImageListener(view, 0, 0));
    }

    private static <T> T parse(JSONObject response, Class<T> type) {
        // Reads the response's data field as a JSON string and maps snake_case keys onto camelCase
        // fields; a new Gson is built on every call.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(response.optString("data"), type);
    }
}
