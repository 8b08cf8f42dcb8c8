/*
 * Shows the shop's products as a scrolling grid with a full-width header, and pages in more
 * products as the user nears the end. A Dagger component injects the presenter, which is given
 * this view and loads and holds the product list the adapter draws. The public loading flag gates
 * paging: a scroll to the last row clears it and asks the presenter for more, and a failed or
 * unsent "SHOP" request sets it again. onStart and onStop open and close an app-indexing view
 * action for the shop page, and the filter menu icon follows the session's selected filters.
 */
package com.landeto.bkie.fragments;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.landeto.bkie.R;
import com.landeto.bkie.activities.ShopCartActivity;
import com.landeto.bkie.adapters.ShopAdapter;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.connection.ConnectionUtils;
import com.landeto.bkie.listeners.OnBackPressedListener;
import com.landeto.bkie.models.ShopProduct;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.view.base.fragment.BaseFragment;
import com.landeto.bkie.view.shop.DaggerShopFragmentComponent;
import com.landeto.bkie.view.shop.ShopFragmentContract;
import com.landeto.bkie.view.shop.ShopFragmentModule;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements ShopFragmentContract.View, View.OnClickListener, ConnectionUtils.ConnectionCallbacks, OnBackPressedListener {

    /**
     * Argument keys read back in onCreate; both factory methods write the column count, and only
     * the second writes the cart flag.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String SHOW_CART = "show_cart";

    @Inject
    ShopFragmentContract.UserActionListener presenter;
    /**
     * Both factories store a column count, so this default of 2 only applies when the fragment has
     * no arguments at all.
     */
    private int mColumnCount = 2;
    public boolean showCart = false;
    RecyclerView grid;
    View view;
    ShopAdapter adapter;
    private MenuItem menuFilter;
    GridLayoutManager manager;
    private GoogleApiClient mGoogleApi;
    /**
     * Scratch values refreshed on each downward scroll to decide whether the last row is on
     * screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while another page may be requested; cleared as soon as a request is made so repeated
     * scroll events do not ask for the same page twice.
     */
    public boolean loading = true;
    View header;

    public ShopFragment() {
    }

    public static ShopFragment newInstance( int columnCount ) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putInt( ARG_COLUMN_COUNT, columnCount );
        fragment.setArguments( args );
        return fragment;
    }

    public static ShopFragment newInstance( int columnCount , boolean showCart) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putInt( ARG_COLUMN_COUNT, columnCount );
        args.putBoolean(SHOW_CART, showCart);
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.setHasOptionsMenu( true );

        if ( getArguments() != null ) {
            mColumnCount = getArguments().getInt( ARG_COLUMN_COUNT );
            showCart = getArguments().getBoolean(SHOW_CART, false);
        }

        TrackManager.screen( R.string.tracking_screen_shop, getActivity() );

        mGoogleApi = new GoogleApiClient.Builder( getActivity() )
                .addApi( AppIndex.API ).build();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        view = inflater.inflate( R.layout.fragment_shop, container, false );

        initView( view );
        // Must run before the presenter is used on the next line, since the injected field is
        // empty until then.
        initializeInjection();

        presenter.setShopFragmentPresenter( this, view );
        grid = ( RecyclerView ) view.findViewById( R.id.shop_grid_view );
        // Empties the held products before the adapter is built from them and before loadData
        // fills them again.
        presenter.clearShopProducts();

        // Set the adapter
        manager = new GridLayoutManager( view.getContext(), mColumnCount );
        grid.setLayoutManager( manager );
        header = inflater.inflate( R.layout.header_shop, grid, false );
        // The header view is handed to the adapter, which reports its position through isHeader
        // for the span lookup below.
        adapter = new ShopAdapter( this, presenter.getShopProducts(), header );
        grid.setAdapter( adapter );
        grid.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
                // Upward scrolls (dy < 0) and layout passes with no vertical movement never
                // trigger paging.
                if ( dy > 0 ) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();
                    // Example: with 6 children laid out, the first visible at position 14 and 20
                    // items in total, 6 + 14 >= 20, so the next page is requested.
                    if ( loading && ( ( visibleItemCount + pastVisiblesItems ) >= totalItemCount ) ) {
                        loading = false;
                        presenter.onLoadMoreItems();
                    }
                }
            }
        } );

        grid.addItemDecoration( new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
                super.getItemOffsets( outRect, view, parent, state );
                // Every item gets the full padding below it and half of it on each side, so with
                // 16px two neighbouring columns are 16px apart while the outer edges get 8px.
                outRect.bottom = getResources().getDimensionPixelSize( R.dimen.grid_items_padding );
                outRect.left = outRect.right = outRect.bottom / 2;
                outRect.top = 0;
            }
        } );

        manager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize( int position ) {
                // The header takes every span (2 with the default columns), so it fills its own
                // row; products take one span each.
                return adapter.isHeader( position ) ? manager.getSpanCount() : 1;
            }
        } );

        view.findViewById( R.id.shop_cart_button ).setOnClickListener( this );

        // Called after the adapter and listeners are attached, so the first results have somewhere
        // to be shown.
        presenter.loadData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before the view action starts, and onStop ends the action before
        // disconnecting, in the reverse order.
        mGoogleApi.connect();
        AppIndex.AppIndexApi.start( mGoogleApi, getAction() );
    }

    @Override
    public void onStop() {

        AppIndex.AppIndexApi.end( mGoogleApi, getAction() );
        mGoogleApi.disconnect();
        super.onStop();
    }


    /**
     * Builds a completed view action for the shop page; onStart and onStop each build a fresh one
     * with the same name, description and URL, so the end call matches the start call.
     */
    public Action getAction() {

        String url = "https://" + getString( R.string.host_www ) + "/shop";

        Thing object = new Thing.Builder()
                .setName( getString( R.string.title_section_store ) )
                .setDescription( getString( R.string.generic_shop_description ) )
                .setUrl( Uri.parse( url ) )
                .build();

        return new Action.Builder( Action.TYPE_VIEW )
                .setObject( object )
                .setActionStatus( Action.STATUS_TYPE_COMPLETED )
                .build();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the filter icon after returning from another screen; if the menu has not been
        // created yet this does nothing, and onCreateOptionsMenu repeats the call.
        hasFiltersSelected();
        presenter.checkNewFilters();
        presenter.loadCart();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate( R.menu.menu_shop, menu );

        // Kept so the icon can be swapped later when filters change.
        menuFilter = menu.findItem( R.id.shop_menu_filter );

        hasFiltersSelected();

        super.onCreateOptionsMenu( menu, inflater );
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.shop_cart_button:
                ShopCartActivity.start(getActivity());
                break;
        }

    }

    @Override
    public void onDisconnected( String tag ) {
        // The page was not requested; the next scroll to the end asks for it again.
        if ( tag.equalsIgnoreCase( "SHOP" ) ) loading = true;
    }

    @Override
    public void onSuccess( String tag, JSONObject response , Object object) {
        // Every response is forwarded, whatever its tag; only the failure paths below touch the
        // paging flag here.
        presenter.onSuccess(tag, response, object);
    }

    @Override
    public void onFail( String tag, VolleyError error ) {
        // A failed page is asked for again on the next scroll to the end.
        if ( tag.equalsIgnoreCase( "SHOP" ) ) loading = true;
    }

    public ShopAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds a new adapter on the given products with the same header but does not set it on the
     * grid; the caller has to attach it.
     */
    public void createAdapter( List< ShopProduct > products ) {
        adapter = new ShopAdapter( this, products, header );
    }

    public RecyclerView getGrid() {
        return grid;
    }

    public void setGrid( RecyclerView grid ) {
        this.grid = grid;
    }

    /**
     * Picks the "on" filter icon when the session's shop filters have any selection, and the plain
     * one otherwise.
     */
    private void hasFiltersSelected() {
        if ( menuFilter != null ) {
            menuFilter.setIcon( getResources().getDrawable( AppController.SessionObject.getInstance().getShopFilters().hasFiltersSelected() ? R.drawable.filter_new_on : R.drawable.filter_new ) );
        }
    }

    @Override
    public void initializeInjection() {
        // Wires the presenter from the shared use-case component plus a module built around this
        // view.
        DaggerShopFragmentComponent.builder()
                .useCaseComponent( getUseCaseComponent() )
                .shopFragmentModule( new ShopFragmentModule( this ) )
                .build()
                .inject( this );
    }

    @Override
    public boolean doBack() {
        // Always returns false, so this fragment never takes over the back action.
        return false;
    }
}
