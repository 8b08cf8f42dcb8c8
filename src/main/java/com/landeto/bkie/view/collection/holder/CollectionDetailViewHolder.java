/*
 * Shows one product in a collection grid row. The holder binds its views once, fills them from a
 * Product on each bind, and reports row clicks to the collection view.
 * setCollectionDetailViewHolder stores the product that onClick later passes on, so a click before
 * the first bind passes null. Tag visibility is set again on every bind, so a recycled row never
 * keeps an old tag.
 */
package com.landeto.bkie.view.collection.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.BkieImageLoader;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.collection.CollectionActivityContract;
import com.fhm.domain.models.Product;

public class CollectionDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public CollectionActivityContract.View mCollectionView;
	public Product mProduct;

	@BindView(R.id.row_collection_detail_product_image)
	NetworkImageView productNetworkImageView;

	@BindView(R.id.row_collection_detail_product_price)
	TextView productPriceTextView;

	@BindView(R.id.row_collection_detail_product_title)
	TextView productTitleTextView;

	@BindView(R.id.row_collection_detail_product_tag_image)
	ImageView productTagImageView;

	public CollectionDetailViewHolder(View itemView, CollectionActivityContract.View collectionView) {

		super(itemView);
		// Fills the four @BindView fields through CollectionDetailViewHolder_ViewBinding, so it
		// must run before any of them is used.
		ButterKnife.bind(this, itemView);

		itemView.setOnClickListener(this);

		mCollectionView = collectionView;
	}

	public void setCollectionDetailViewHolder(Product product){

		mProduct = product;

		// The placeholder colour sits behind the image, so the cell is not blank while the network
		// image loads.
		productNetworkImageView.setBackgroundColor(Utils.placeHolderColor());
		productNetworkImageView.setImageUrl(product.getThumbnail(), BkieImageLoader.getImageLoader());

		productPriceTextView.setText(Utils.getFormatPrice(mCollectionView.getContext(), product.getPrice(), 2));

		productTitleTextView.setText(product.getTitle());

		setProductTag(product.getLabel());

	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public void onClick(View v) {
		mCollectionView.onProductClick(mProduct);
	}

	public void setProductTag(String label){

		// A null or empty label hides the tag. Matching is exact and case-sensitive, so "Hot" or
		// any unknown label reaches the default branch and is hidden as well.
		if(label != null && ! label.isEmpty()) {
			productTagImageView.setVisibility(View.VISIBLE);

			switch(label) {
				case "discounted":
					productTagImageView.setBackgroundResource(R.drawable.tag_discounted);
					break;
				case "hot":
					productTagImageView.setBackgroundResource(R.drawable.tag_hot);
					break;
				case "sold":
					productTagImageView.setBackgroundResource(R.drawable.tag_sold);
					break;
				default:
					productTagImageView.setVisibility(View.GONE);
					break;
			}
		}
		else{
			productTagImageView.setVisibility(View.GONE);
		}

	}
}
