/*
 * Binds ProductDetailActivity's layout to the activity's fields and click handlers. The
 * constructor looks up every required view in source and writes typed references straight into the
 * target's fields. Each clickable view gets a debouncing listener that calls one no-argument
 * method on target, and the view is also kept in a private field of this binding. unbind sets
 * every target field and every kept view to null, removes the listeners and clears target. Because
 * all lookups are required, the views must exist in source when the constructor runs.
 */
package com.landeto.bkie.view.product;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.landeto.bkie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * This is the activity being bound. It becomes null after unbind, and unbind uses that to reject
   * a repeated call.
   */
  protected T target;

  /**
   * Each view2131... field holds one clickable view only so that unbind can detach its listener.
   * Views that are bound to a field without a click handler are not stored here.
   */
  private View view2131296885;

  private View view2131296915;

  private View view2131296921;

  private View view2131296919;

  private View view2131296920;

  private View view2131296883;

  private View view2131297131;

  private View view2131297269;

  private View view2131297273;

  private View view2131297272;

  private View view2131297270;

  private View view2131297271;

  private View view2131297268;

  private View view2131296917;

  private View view2131296889;

  private View view2131296887;

  /**
   * Construction stops at the first view that is missing or has the wrong class, because the
   * required lookups throw instead of returning null.
   */
  public ProductDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. The quoted text only names
    // the field in the error message when the lookup fails.
    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ownerImageView = finder.findRequiredViewAsType(source, R.id.product_detail_owner_image, "field 'ownerImageView'", CircleImageView.class);
    target.ownerVerifiedImageView = finder.findRequiredViewAsType(source, R.id.product_detail_owner_image_tag, "field 'ownerVerifiedImageView'", ImageView.class);
    target.ownerName = finder.findRequiredViewAsType(source, R.id.product_detail_owner_name, "field 'ownerName'", TextView.class);
    target.likesTextView = finder.findRequiredViewAsType(source, R.id.product_detail_num_likes, "field 'likesTextView'", TextView.class);
    target.viewsTextView = finder.findRequiredViewAsType(source, R.id.product_detail_num_views, "field 'viewsTextView'", TextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.product_detail_title, "field 'titleTextView'", TextView.class);
    target.priceTextView = finder.findRequiredViewAsType(source, R.id.product_detail_price, "field 'priceTextView'", TextView.class);
    target.categoryTextView = finder.findRequiredViewAsType(source, R.id.product_detail_category, "field 'categoryTextView'", TextView.class);
    // This container is kept as a plain View. The same object is stored in the target field and
    // receives the click handler.
    view = finder.findRequiredView(source, R.id.product_detail_aplazame_info_container, "field 'aplazameInfoView' and method 'onAplazameInfoContainerClick'");
    target.aplazameInfoView = view;
    view2131296885 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so fast repeated taps run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAplazameInfoContainerClick();
      }
    });
    // This view is bound as a plain View with no handler, so the activity can only use generic
    // View operations on it.
    target.productFeaturesView = finder.findRequiredView(source, R.id.product_detail_features_container, "field 'productFeaturesView'");
    target.translateTitleTextView = finder.findRequiredViewAsType(source, R.id.product_detail_translation_title, "field 'translateTitleTextView'", TextView.class);
    // Views that need both a typed field and a listener are fetched untyped first for the
    // listener. castView then checks the class for the field and throws on a mismatch.
    view = finder.findRequiredView(source, R.id.product_detail_translation_button, "field 'translateButton' and method 'onTranslateButtonClick'");
    target.translateButton = finder.castView(view, R.id.product_detail_translation_button, "field 'translateButton'", Button.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTranslateButtonClick();
      }
    });
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.product_detail_description, "field 'descriptionTextView'", TextView.class);
    target.moreInfoContainer = finder.findRequiredViewAsType(source, R.id.product_detail_more_info_container, "field 'moreInfoContainer'", LinearLayout.class);
    // Both of these containers are plain Views with no click handler; they give the activity
    // references to these two areas of the layout.
    target.moreProductsContainer = finder.findRequiredView(source, R.id.more_products_container, "field 'moreProductsContainer'");
    target.adContainer = finder.findRequiredView(source, R.id.product_detail_ad_container, "field 'adContainer'");
    target.moreProductsTitleTextView = finder.findRequiredViewAsType(source, R.id.more_products_title, "field 'moreProductsTitleTextView'", TextView.class);
    target.moreProductsRecyclerView = finder.findRequiredViewAsType(source, R.id.more_products, "field 'moreProductsRecyclerView'", RecyclerView.class);
    // The id, the field name and the handler are three separate names here. Renaming one of them
    // changes none of the others.
    view = finder.findRequiredView(source, R.id.product_stroke_void_button, "field 'markAsSoldButton' and method 'onMarkAsSoldButtonClick'");
    target.markAsSoldButton = finder.castView(view, R.id.product_stroke_void_button, "field 'markAsSoldButton'", Button.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMarkAsSoldButtonClick();
      }
    });
    // Clicks on this view call onReportButtonClick, while the field is named noStrokeVoidButton.
    view = finder.findRequiredView(source, R.id.product_no_stroke_void_button, "field 'noStrokeVoidButton' and method 'onReportButtonClick'");
    // This view is cast to TextView, not Button, so the activity's field must have a type that a
    // TextView can be assigned to.
    target.noStrokeVoidButton = finder.castView(view, R.id.product_no_stroke_void_button, "field 'noStrokeVoidButton'", TextView.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReportButtonClick();
      }
    });
    // The main and secondary bottom buttons each have their own field and handler. They follow the
    // same pattern of untyped lookup, cast and listener as the buttons above.
    view = finder.findRequiredView(source, R.id.product_secondary_bottom_solid_button, "field 'secondaryButton' and method 'onSecondaryButtonClick'");
    target.secondaryButton = finder.castView(view, R.id.product_secondary_bottom_solid_button, "field 'secondaryButton'", Button.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSecondaryButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.product_bottom_solid_button, "field 'mainButton' and method 'onMainButtonClick'");
    target.mainButton = finder.castView(view, R.id.product_bottom_solid_button, "field 'mainButton'", Button.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainButtonClick();
      }
    });
    target.commentsPlaceholderTextView = finder.findRequiredViewAsType(source, R.id.product_detail_comments_placeholder, "field 'commentsPlaceholderTextView'", TextView.class);
    target.commentsContainer = finder.findRequiredViewAsType(source, R.id.product_detail_comments_container, "field 'commentsContainer'", LinearLayout.class);
    target.commentsProgressBar = finder.findRequiredViewAsType(source, R.id.product_detail_comments_progress_bar, "field 'commentsProgressBar'", ProgressBar.class);
    target.postCommentUserImage = finder.findRequiredViewAsType(source, R.id.row_product_post_comment_user_image, "field 'postCommentUserImage'", CircleImageView.class);
    // The text field gets a click listener in addition to its normal text input. Each tap calls
    // onProductCommentPostEditTextClick with no arguments, so the handler cannot see the clicked
    // view.
    view = finder.findRequiredView(source, R.id.row_product_post_comment_edit_text, "field 'postCommentExitText' and method 'onProductCommentPostEditTextClick'");
    target.postCommentExitText = finder.castView(view, R.id.row_product_post_comment_edit_text, "field 'postCommentExitText'", EditText.class);
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductCommentPostEditTextClick();
      }
    });
    // From here on, the six share views are bound only for clicks. They have no target field, so
    // the activity reaches them only through their handlers.
    view = finder.findRequiredView(source, R.id.share_bar_facebook, "method 'onFacebookButtonClick'");
    view2131297269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFacebookButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bar_whatsapp, "method 'onWhatsappButtonClick'");
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWhatsappButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bar_twitter, "method 'onTwitterButtonClick'");
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwitterButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bar_mail, "method 'onEmailButtonClick'");
    view2131297270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmailButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bar_messenger, "method 'onFacebookMessengerButtonClick'");
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFacebookMessengerButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bar_app, "method 'onSelfAppButtonClick'");
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelfAppButtonClick();
      }
    });
    // The user info area and the two comment containers are also click-only regions with no field
    // on the activity.
    view = finder.findRequiredView(source, R.id.product_detail_user_info, "method 'onProfileButtonClick'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProfileButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.product_detail_comments_main_container, "method 'onProductCommentsContainerClick'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductCommentsContainerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.product_detail_comment_post_container, "method 'onProductCommentPostContainerClick'");
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProductCommentPostContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means any use of the views after unbind finds null in the activity's
    // fields.
    target.collapsingToolbarLayout = null;
    target.ownerImageView = null;
    target.ownerVerifiedImageView = null;
    target.ownerName = null;
    target.likesTextView = null;
    target.viewsTextView = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.categoryTextView = null;
    target.aplazameInfoView = null;
    target.productFeaturesView = null;
    target.translateTitleTextView = null;
    target.translateButton = null;
    target.descriptionTextView = null;
    target.moreInfoContainer = null;
    target.moreProductsContainer = null;
    target.adContainer = null;
    target.moreProductsTitleTextView = null;
    target.moreProductsRecyclerView = null;
    target.markAsSoldButton = null;
    target.noStrokeVoidButton = null;
    target.secondaryButton = null;
    target.mainButton = null;
    target.commentsPlaceholderTextView = null;
    target.commentsContainer = null;
    target.commentsProgressBar = null;
    target.postCommentUserImage = null;
    target.postCommentExitText = null;

    // Each anonymous listener holds target, so removing the listeners before dropping the views
    // stops the views from keeping the activity reachable.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;

    // target is cleared last because the check at the top of unbind depends on it.
    this.target = null;
  }
}
