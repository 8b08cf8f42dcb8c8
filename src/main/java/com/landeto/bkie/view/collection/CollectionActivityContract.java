package com.landeto.bkie.view.collection;

import android.content.Context;

import com.fhm.domain.models.Product;

public interface CollectionActivityContract {

    /**
     * The collection screen, as its product rows see it.
     */
    interface View {

        Context getContext();

        /**
         * A product row was tapped.
         */
        void onProductClick(Product product);
    }
}
