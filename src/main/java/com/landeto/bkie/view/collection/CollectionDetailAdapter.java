/*
 * Turns a list of products into grid rows. onCreateViewHolder inflates row_collection_detail and
 * hands the holder the collection view so that row taps reach it. onBindViewHolder gives the
 * holder the product at its position. The adapter keeps the list reference it was given rather
 * than a copy, so changes to that list appear only after a notify call.
 */
package com.landeto.bkie.view.collection;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fhm.domain.models.Product;
import com.landeto.bkie.R;
import com.landeto.bkie.view.collection.holder.CollectionDetailViewHolder;

import java.util.List;

/**
 * Product rows of a collection, or of a product's "more products".
 */
public class CollectionDetailAdapter extends RecyclerView.Adapter<CollectionDetailViewHolder> {

    private final CollectionActivityContract.View collectionView;
    private final List<Product> products;

    public CollectionDetailAdapter(CollectionActivityContract.View collectionView, List<Product> products) {
        this.collectionView = collectionView;
        this.products = products;
    }

    @Override
    public CollectionDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new CollectionDetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_collection_detail, parent, false), collectionView);
    }

    @Override
    public void onBindViewHolder(CollectionDetailViewHolder holder, int position) {
        // The position indexes the list directly, so it must stay below getItemCount().
        holder.setCollectionDetailViewHolder(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
