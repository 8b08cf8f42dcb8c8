/*
 * Shows one collection's products in a two-column grid. start() puts the collection id in the
 * intent, and onCreate builds the grid and sends a GET request tagged "COLLECTION" to the
 * collection service for that id. The reply comes back through onSuccess, which parses it and sets
 * both the screen title and the grid's adapter. The activity is also the view handed to every
 * product row, so a tapped row reaches onProductClick and opens that product's detail screen.
 */
package com.landeto.bkie.view.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.android.volley.VolleyError;
import com.fhm.domain.models.Product;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.landeto.bkie.R;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.models.ProductCollection;
import com.landeto.bkie.view.product.ProductDetailActivity;

import org.json.JSONObject;

/**
 * A collection's products in a grid; a row opens its product.
 */
public class CollectionActivity extends AppCompatActivity implements CollectionActivityContract.View,
        ConnectionUtils.ConnectionCallbacks {

    /**
     * Key under which start() stores the collection id and onCreate reads it back from the intent.
     */
    public static final String EXTRAS_COLLECTION_ID = "com.landeto.bkie.EXTRAS_COLLECTION_ID";

    /**
     * Found in onCreate, but it only gets an adapter in onSuccess, so the grid stays empty until
     * the reply arrives.
     */
    private RecyclerView recyclerView;

    public static void start(Context context, String collectionId) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra(EXTRAS_COLLECTION_ID, collectionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        recyclerView = (RecyclerView) findViewById(R.id.collection_products);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The collection id fills the placeholder in the service_collection string to form the
        // request URL, and this activity is passed as the callback that receives onSuccess, onFail
        // or onDisconnected.
        ConnectionUtils.performRequest(getString(R.string.service_collection, getIntent().getStringExtra(EXTRAS_COLLECTION_ID)),
                null, "COLLECTION", this, ConnectionUtils.GET, null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onProductClick(Product product) {
        // Only the product's id is passed on, so the detail screen loads the product itself.
        ProductDetailActivity.start(this, product.getId());
    }

    @Override
    public void onSuccess(String identifier, JSONObject data, Object extra) {
        // Gson parses the string held in the body's "data" member with snake_case naming, so a
        // JSON key such as image_url fills a field named imageUrl.
        ProductCollection collection = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson(data.optString("data"), ProductCollection.class);
        setTitle(collection.getTitle());
        // Each reply builds a new adapter over the parsed products, with this activity as the view
        // that row taps report to.
        recyclerView.setAdapter(new CollectionDetailAdapter(this, collection.getProducts()));
    }

    @Override
    public void onFail(String identifier, VolleyError error) {
    }

    @Override
    public void onDisconnected(String identifier) {
    }
}
