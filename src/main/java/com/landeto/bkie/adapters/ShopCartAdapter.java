/*
 * Shows the items of the session shop cart in a RecyclerView and lets each row be edited, deleted
 * or have its quantity stepped up or down. Each row shows the product's first photo, its title,
 * the size and color names looked up by id, both prices with the old one struck through, and the
 * quantity. The minus and plus buttons write the new count both to the row's text and to the item
 * at the same index in the session cart from AppController. So mValues and that cart list are
 * expected to line up by index. Delete sets the item's quantity to "0", stores mValues as the
 * session cart's items and then calls the activity. Edit likewise hands the item and its size and
 * color positions to the activity through OnAdapterInteractionListener.
 */
package com.landeto.bkie.adapters;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.models.ShopCartProduct;
import com.landeto.bkie.models.ShopProductDetail;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopViewHolder> {

  private final List<ShopCartProduct> mValues;
  private final ShopCartActivity activity;
  OnAdapterInteractionListener listenerCallback;

  public ShopCartAdapter( ShopCartActivity activity, List<ShopCartProduct> items ) {
    mValues = items;
    this.activity = activity;
    try {
      // The activity itself is the listener, so ShopCartActivity implements
      // OnAdapterInteractionListener.
      this.listenerCallback = activity;
    } catch( ClassCastException e ) {
      throw new ClassCastException( activity.toString()
          + " must implement OnHeadlineSelectedListener" );
    }
  }

  @Override public ShopViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.row_shop_cart, parent,
        false );

    return new ShopViewHolder( view );
  }

  @Override public void onBindViewHolder( final ShopViewHolder holder, final int position ) {
    // mItem is refreshed on each bind, so the click handlers below act on the item the holder
    // currently shows.
    holder.mItem = mValues.get( position );

    final ShopProductDetail product = holder.mItem.getProduct();

    holder.image.setScaleType( ImageView.ScaleType.CENTER_CROP );
    // The product must have at least one photo, because get(0) on an empty list throws.
    String imageUrl = product.getImages().getPhotos().get( 0 );
    UrlImageViewHelper.setUrlDrawable( holder.image, imageUrl );

    holder.title.setText( product.getTitle() );
    // Turns the stored size id into its display name by searching the product's own size list; the
    // color is resolved the same way below.
    holder.size
        .setText( product.getDropDownNameById( holder.mItem.getSize(),
            holder.mItem.getProduct().getSizes() ) );
    holder.color
        .setText( product.getDropDownNameById( holder.mItem.getColor(),
            holder.mItem.getProduct().getColors() ) );
    holder.price.setText( product.getPrice().getPre_amount() + product.getPrice().getSymbol() );
    holder.price.setPaintFlags( holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
    holder.priceDiscount
        .setText( product.getPrice().getAmount() + product.getPrice().getSymbol() );

    // INVISIBLE rather than GONE keeps the old price's space whether or not a discount exists.
    if( holder.mItem.getProduct().getPrice().isHas_discount() ) {
      holder.price.setVisibility( View.VISIBLE );
    } else {
      holder.price.setVisibility( View.INVISIBLE );
    }
    holder.price.setPaintFlags( holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

    holder.quantity.setText( holder.mItem.getQuantity() );

    holder.editButton.setOnClickListener( new View.OnClickListener() {
      @Override public void onClick( View v ) {
        int sizePosition = product
            .getDropDownPositionById( holder.mItem.getSize(),
                holder.mItem.getProduct().getSizes() );
        int colorPosition = product
            .getDropDownPositionById( holder.mItem.getColor(),
                holder.mItem.getProduct().getColors() );
        // Both positions are passed one higher than found; for example, a size at position 2 is
        // reported as 3.
        listenerCallback.onEditProduct( holder.mItem, sizePosition + 1, colorPosition + 1 );
      }
    } );

    holder.deleteButton.setOnClickListener( new View.OnClickListener() {
      @Override public void onClick( View v ) {

        // Uses the position captured at bind time, and marks the item with quantity "0" instead of
        // removing it from the list.
        mValues.get( position ).setQuantity( "0" );
        // Stores this adapter's own list as the session cart's items before the activity is
        // notified.
        AppController.SessionObject.getInstance().getShopCart()
            .setItems( mValues );

        listenerCallback.onDeleteProduct();
      }
    } );

    holder.minusButton.setOnClickListener( new View.OnClickListener() {
      @Override public void onClick( View v ) {
        // Reads the count from the shown text, not the model; the q > 0 guard keeps it from going
        // negative, so "1" becomes "0" and "0" stays "0".
        int q = Integer.parseInt( holder.quantity.getText().toString() );
        if( q > 0 ) {
          holder.quantity.setText( String.valueOf( --q ) );
        }
        // Written even when the count did not change, at the bind-time index in the session cart's
        // list.
        AppController.SessionObject.getInstance().getShopCart().getItems().get( position )
            .setQuantity( String.valueOf( q ) );
      }
    } );

    holder.plusButton.setOnClickListener( new View.OnClickListener() {
      @Override public void onClick( View v ) {
        // There is no upper bound; for example, "3" becomes "4".
        int q = Integer.parseInt( holder.quantity.getText().toString() );
        holder.quantity.setText( String.valueOf( ++q ) );
        AppController.SessionObject.getInstance().getShopCart().getItems().get( position )
            .setQuantity( String.valueOf( q ) );
      }
    } );
  }

  @Override public int getItemCount() {
    return mValues.size();
  }

  public class ShopViewHolder extends RecyclerView.ViewHolder {
    public final View mView;

    public final ImageView image;
    public final TextView title;
    public final TextView size;
    public final TextView color;
    public final TextView price;
    public final TextView priceDiscount;
    public final TextView quantity;

    public final Button editButton;
    public final Button deleteButton;
    public final Button minusButton;
    public final Button plusButton;

    public ShopCartProduct mItem;

    public ShopViewHolder( View view ) {
      super( view );
      mView = view;

      image = (ImageView) view.findViewById( R.id.row_shop_cart_image );
      title = (TextView) view.findViewById( R.id.row_shop_cart_title );
      size = (TextView) view.findViewById( R.id.row_shop_cart_size );
      color = (TextView) view.findViewById( R.id.row_shop_cart_color );
      price = (TextView) view.findViewById( R.id.row_shop_cart_price );
      priceDiscount = (TextView) view.findViewById( R.id.row_shop_cart_price_discount );
      quantity = (TextView) view.findViewById( R.id.row_shop_cart_quantity );

      editButton = (Button) view.findViewById( R.id.row_shop_cart_edit_button );
      deleteButton = (Button) view.findViewById( R.id.row_shop_cart_delete_button );
      minusButton = (Button) view.findViewById( R.id.row_shop_cart_minus );
      plusButton = (Button) view.findViewById( R.id.row_shop_cart_plus );
    }

    @Override public String toString() {
      return super.toString() + " '" + title.getText() + "'";
    }
  }

  /**
   * The activity implements this to react once a row has been zeroed for deletion, or when a row
   * is to be edited with its size and color positions offset by one.
   */
  public interface OnAdapterInteractionListener {
    public void onDeleteProduct();

    public void onEditProduct( ShopCartProduct shopCartItem, int sizePosition, int colorPosition );
  }
}
