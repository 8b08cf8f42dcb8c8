/*
 * Connects a CollectionDetailViewHolder to its row layout. The constructor looks up four views by
 * id and writes them into the holder's package-private fields, and unbind sets those fields to
 * null. unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.landeto.bkie.view.collection.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.volley.toolbox.NetworkImageView;
import com.landeto.bkie.R;

public class CollectionDetailViewHolder_ViewBinding<T extends CollectionDetailViewHolder> implements Unbinder {
  protected T target;

  public CollectionDetailViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when the layout lacks this id or the
    // view has another type.
    target.productNetworkImageView = finder.findRequiredViewAsType(source, R.id.row_collection_detail_product_image, "field 'productNetworkImageView'", NetworkImageView.class);
    target.productPriceTextView = finder.findRequiredViewAsType(source, R.id.row_collection_detail_product_price, "field 'productPriceTextView'", TextView.class);
    target.productTagImageView = finder.findRequiredViewAsType(source, R.id.row_collection_detail_product_tag_image, "field 'productTagImageView'", ImageView.class);
    target.productTitleTextView = finder.findRequiredViewAsType(source, R.id.row_collection_detail_product_title, "field 'productTitleTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productNetworkImageView = null;
    target.productPriceTextView = null;
    target.productTagImageView = null;
    target.productTitleTextView = null;

    this.target = null;
  }
}
