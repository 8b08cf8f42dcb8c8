package com.landeto.bkie.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.landeto.bkie.R;
import com.landeto.bkie.connection.AppController;
import com.landeto.bkie.fragments.NavigationDrawerFragment;
import com.landeto.bkie.fragments.ShopFragment;
import com.landeto.bkie.listeners.OnBackPressedListener;
import com.landeto.bkie.tracking.TrackManager;
import com.landeto.bkie.utils.DeepLinkBase;
import com.landeto.bkie.utils.Utils;
import com.landeto.bkie.view.base.fragment.BaseFragment;
import com.landeto.bkie.view.home.search.SearchActivity;
import com.fhm.domain.models.User;
import com.fhm.domain.repository.LocalUserRepository;

/**
 * Main screen: a drawer (NavigationDrawerFragment) beside a content container. The drawer reports
 * its row selections here; explore shows the shop in the container, other rows open their screens.
 */
public class NavigationDrawerActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerInteractionsListener {

    private static final String EXPLORE_MENU_OPTION = "com.landeto.bkie.EXPLORE_MENU_OPTION";
    private static final String UPLOAD_PRODUCT_MENU_OPTION = "com.landeto.bkie.UPLOAD_PRODUCT_MENU_OPTION";
    private static final String MESSAGES_MENU_OPTION = "com.landeto.bkie.MESSAGES_MENU_OPTION";
    private static final String NOTIFICATIONS_MENU_OPTION = "com.landeto.bkie.NOTIFICATIONS_MENU_OPTION";
    private static final String SEARCHES_MENU_OPTION = "com.landeto.bkie.SEARCHES_MENU_OPTION";
    private static final String HOW_IT_WORKS_MENU_OPTION = "com.landeto.bkie.HOW_IT_WORKS_MENU_OPTION";

    private static final int LOGIN_REQUEST = 1;

    private NavigationDrawerFragment drawerFragment;
    private DrawerLayout drawerLayout;

    /** Set by setFromMenu and cleared by the selection that follows it. */
    private boolean fromMenu = false;

    /**
     * False while the drawer fragment replays its selected row during creation; rows that open
     * another screen are not opened again then.
     */
    private boolean created = false;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The drawer fragment is created by this layout and reports its first row from its onCreate.
        setContentView( R.layout.activity_navigation_drawer );

        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        // The action bar shows the drawer's menu / menunotification indicator only with home-as-up on.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        drawerLayout = (DrawerLayout) findViewById( R.id.navigation_drawer_layout );
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById( R.id.navigation_drawer_fragment );
        drawerFragment.setUp( R.id.navigation_drawer_fragment, drawerLayout, toolbar );
        // After the toggle's posted syncState, which puts its own arrow icon in the toolbar.
        drawerLayout.post( drawerFragment::checkForMenuBullet );

        // Back from an order (ShopSummaryPresenter.loadShopHome) the shop is shown.
        if( savedInstanceState == null
                && getIntent().getBooleanExtra( "com.landeto.bkie.PRODUCTS_FIRST_REQUEST", false )
                && drawerFragment.getCurrentSelectedItem() != 0 ) {
            drawerFragment.onDrawerItemClicked( 0 );
        }

        created = true;
    }

    /**
     * The fragment currently in the content container, or null.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById( R.id.navigation_drawer_container );
    }

    @Override
    public void onNavigationDrawerItemSelected( String menuOptionCode ) {
        // Only a tap on the list is tracked, not a selection made by code.
        if( fromMenu ) {
            TrackManager.event( R.string.event_menu_option, this, "option", menuOptionCode );
        }
        fromMenu = false;

        switch( menuOptionCode ) {
            case EXPLORE_MENU_OPTION:
                setTitle( R.string.title_section_explore );
                // A shop already there (restored, or explore tapped again) is kept as it is.
                if( !( getCurrentFragment() instanceof ShopFragment ) ) {
                    Utils.loadFragment( ShopFragment.newInstance( 2 ), R.id.navigation_drawer_container, this );
                }
                break;
            // These rows have no screen: the toolbar shows the row's title and the content stays,
            // the shop when there is none yet (started on one of these rows).
            case UPLOAD_PRODUCT_MENU_OPTION:
                setTitle( R.string.title_section_new_product );
                loadShopIfEmpty();
                break;
            case MESSAGES_MENU_OPTION:
                setTitle( R.string.title_section_messages );
                loadShopIfEmpty();
                break;
            case NOTIFICATIONS_MENU_OPTION:
                setTitle( R.string.title_section_notifications );
                loadShopIfEmpty();
                break;
            case SEARCHES_MENU_OPTION:
                // Started through the content fragment, which gets the result.
                Fragment current = getCurrentFragment();
                if( created && current instanceof BaseFragment ) {
                    SearchActivity.start( (BaseFragment) current );
                }
                break;
            case HOW_IT_WORKS_MENU_OPTION:
                if( created ) {
                    startActivity( new Intent( this, TutorialActivity.class ) );
                }
                break;
        }
    }

    private void loadShopIfEmpty() {
        if( getCurrentFragment() == null ) {
            Utils.loadFragment( ShopFragment.newInstance( 2 ), R.id.navigation_drawer_container, this );
        }
    }

    @Override
    public void onCartItemsRequested( int numberOfItems ) {
        // The server counts a different cart than the session holds: the session cart is fetched
        // again, by the shop's badge when the shop is showing (ShopFragment.onResume -> loadCart).
        if( numberOfItems != AppController.SessionObject.getInstance().getShopCart().getItems().size() ) {
            AppController.SessionObject.getInstance().getShopCart().setChecked( false );
            Fragment current = getCurrentFragment();
            if( current instanceof ShopFragment && current.isResumed() ) {
                current.onResume();
            }
        }
    }

    @Override
    public void onEnterButtonPressed() {
        Intent intent = new Intent( this, CustomDialogActivity.class );
        intent.putExtra( "com.landeto.bkie.DIALOG", "com.landeto.bkie.DIALOG_LOGIN" );
        intent.putExtra( "com.landeto.bkie.DIALOG_LOGIN_TITLE", getString( R.string.drawer_login_title ) );
        intent.putExtra( "com.landeto.bkie.DIALOG_LOGIN_TEXT", getString( R.string.drawer_login_text ) );
        startActivityForResult( intent, LOGIN_REQUEST );
    }

    @Override
    public void onUserRowPressed() {
        User user = new LocalUserRepository( this ).getUser();
        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( DeepLinkBase.HTTPS_WWW_ADDR + "user/" + user.getId() ) ) );
    }

    @Override
    public void onSettingsClicked() {
        new AlertDialog.Builder( this )
                .setTitle( R.string.drawer_settings_title )
                .setMessage( R.string.drawer_settings_logout_message )
                .setPositiveButton( R.string.drawer_settings_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        Utils.logout( NavigationDrawerActivity.this );
                    }
                } )
                .setNegativeButton( android.R.string.cancel, null )
                .show();
    }

    @Override
    public void setFromMenu() {
        fromMenu = true;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if( requestCode == LOGIN_REQUEST ) {
            // Shows the user row when the dialog stored a user.
            drawerFragment.refreshDrawerFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if( item.getItemId() == R.id.shop_menu_filter ) {
            ShopFilterActivity.start( this );
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onBackPressed() {
        if( drawerFragment.isDrawerOpen() ) {
            drawerLayout.closeDrawer( GravityCompat.START );
            return;
        }
        Fragment current = getCurrentFragment();
        if( current instanceof OnBackPressedListener && ( (OnBackPressedListener) current ).doBack() ) {
            return;
        }
        super.onBackPressed();
    }
}
