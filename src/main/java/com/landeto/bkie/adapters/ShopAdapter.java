/*
 * Shows shop products in a RecyclerView with a single header row in front. Position 0 is always
 * the header: it wraps the View passed to the constructor and shows the image at headerUrl. Every
 * later position p shows product p - 1, so getItemCount is the product count plus one. Item rows
 * load the first photo by URL and show the old and new prices with the old one struck through. The
 * discount tag, the percentage and the old price are visible only when the price has a discount.
 * Tapping a row opens ShopDetailActivity with the id and title stored on its holder.
 */
package com.landeto.bkie.adapters;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopDetailActivity;
import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.models.ShopProduct;
import com.landeto.bkie.utils.Utils;
import com.fhm.domain.models.Price;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {

  private static final int ITEM_VIEW_TYPE_HEADER = 0;
  private static final int ITEM_VIEW_TYPE_ITEM = 1;

  private final List<ShopProduct> mValues;
  private final ShopFragment fragment;
  /**
   * The caller creates this header view; it is wrapped directly rather than inflated from a
   * layout.
   */
  private final View mHeader;
  /**
   * Changed through setHeaderUrl and applied the next time position 0 is bound.
   */
  private String headerUrl;

  public ShopAdapter( ShopFragment fragment, List<ShopProduct> items,
      View shopHeader ) {
    mValues = items;
    this.fragment = fragment;
    mHeader = shopHeader;
  }

  @Override public ShopViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    if( viewType == ITEM_VIEW_TYPE_HEADER ) {
      return new ShopViewHolder( mHeader );
    }

    View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.row_grid_shop, parent,
        false );

    return new ShopViewHolder( view );
  }

  @Override public void onBindViewHolder( final ShopViewHolder holder, int position ) {

    if( isHeader( position ) ) {
      // The placeholder color is set first, so it shows behind the image while UrlImageViewHelper
      // fetches it.
      holder.headerImage.setBackgroundColor( Utils.placeHolderColor() );
      UrlImageViewHelper.setUrlDrawable( holder.headerImage, headerUrl );
      return;
    }

    // Shifts past the header; for example, position 3 binds mValues index 2.
    ShopProduct shopProduct = mValues.get( position - 1 );

    holder.setIdItem( shopProduct.getId() );
    holder.setTitleItem( shopProduct.getTitle() );

    holder.image.setBackgroundColor( Utils.placeHolderColor() );
    // Every product needs at least one photo, because get(0) on an empty photo list throws.
    UrlImageViewHelper.setUrlDrawable( holder.image,
        shopProduct.getImages().getPhotos().get( 0 ) );

    // A discount of 20 shows as "-20%", and the label is turned 45 degrees to sit on the corner
    // tag.
    holder.discount.setText( "-" + shopProduct.getPrice().getDiscount() + "%" );
    holder.discount.setRotation( 45 );

    holder.title.setText( shopProduct.getTitle() );
    holder.brand.setText( shopProduct.getCategory_title() );

    Price price = shopProduct.getPrice();
    // The amount comes first and then the symbol, so an amount of 50 with symbol "$" shows "50$".
    holder.price.setText( shopProduct.getPrice().getPre_amount() + price.getSymbol() );
    // ORing keeps the existing paint flags and adds the strike-through.
    holder.price.setPaintFlags( holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
    holder.priceDiscount.setText( shopProduct.getPrice().getAmount() + price.getSymbol() );

    // INVISIBLE rather than GONE keeps the space, so rows with and without a discount keep the
    // same layout.
    if( price.isHas_discount() ) {
      holder.imageTag.setVisibility( View.VISIBLE );
      holder.discount.setVisibility( View.VISIBLE );
      holder.price.setVisibility( View.VISIBLE );
    } else {
      holder.imageTag.setVisibility( View.INVISIBLE );
      holder.discount.setVisibility( View.INVISIBLE );
      holder.price.setVisibility( View.INVISIBLE );
    }

    // The listener is replaced on every bind and reads the holder's id and title at click time, so
    // a recycled holder opens the product it currently shows.
    holder.mView.setOnClickListener( new View.OnClickListener() {
      @Override public void onClick( View v ) {
        ShopDetailActivity
            .start( fragment.getActivity(), holder.getIdItem(), holder.getTitleItem(), 0, 0 );
      }
    } );
  }

  @Override public int getItemCount() {
    // The extra row is the header, so an empty product list still gives a count of 1.
    return mValues.size() + 1;
  }

  @Override public int getItemViewType( int position ) {
    return !isHeader( position ) ? ITEM_VIEW_TYPE_ITEM : ITEM_VIEW_TYPE_HEADER;
  }

  public String getHeaderUrl() {
    return headerUrl;
  }

  public void setHeaderUrl( String shopHeaderUrlLink ) {
    headerUrl = shopHeaderUrlLink;
  }

  /**
   * Only position 0 counts as the header; getItemViewType and onBindViewHolder both use this test.
   */
  public boolean isHeader( int position ) {
    return position == 0;
  }

  /**
   * Used for both the header and the item layout; findViewById returns null for views a layout
   * lacks, so only the fields of the matching layout are usable.
   */
  public static class ShopViewHolder extends RecyclerView.ViewHolder {
    public final View mView;

    public final ImageView headerImage;
    public final ImageView image;
    public final ImageView imageTag;
    public final TextView discount;
    public final TextView title;
    public final TextView brand;
    public final TextView price;
    public final TextView priceDiscount;

    /**
     * Copies of the bound product's id and title, read by the row's click listener.
     */
    private String idItem;
    private String titleItem;

    public ShopViewHolder( View view ) {
      super( view );
      mView = view;
      headerImage = (ImageView) view.findViewById( R.id.shop_header_image );
      image = (ImageView) view.findViewById( R.id.row_shop_image );
      imageTag = (ImageView) view.findViewById( R.id.row_shop_tag_image );
      discount = (TextView) view.findViewById( R.id.row_shop_discount );
      title = (TextView) view.findViewById( R.id.row_shop_title );
      brand = (TextView) view.findViewById( R.id.row_shop_brand );
      price = (TextView) view.findViewById( R.id.row_shop_price );
      priceDiscount = (TextView) view.findViewById( R.id.row_shop_price_discount );
    }

    @Override public String toString() {
      return super.toString() + " '" + title.getText() + "'";
    }

    public String getIdItem() {
      return idItem;
    }

    public void setIdItem( String id_item ) {
      this.idItem = id_item;
    }

    public String getTitleItem() {
      return titleItem;
    }

    public void setTitleItem( String title_item ) {
      this.titleItem = title_item;
    }
  }
}
