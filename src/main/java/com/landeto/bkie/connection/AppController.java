package com.landeto.bkie.connection;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.landeto.bkie.R;
import com.landeto.bkie.injector.components.DaggerUseCaseComponent;
import com.landeto.bkie.injector.components.UseCaseComponent;
import com.landeto.bkie.injector.modules.UseCaseModule;
import com.landeto.bkie.models.Bullets;
import com.landeto.bkie.models.Cart;
import com.landeto.bkie.models.ShopCartOrder;
import com.landeto.bkie.models.ShopFilters;
import com.landeto.bkie.utils.LocationUtil;

/**
 * The application: builds the use-case component once and holds the session state.
 */
public class AppController extends Application {

    /**
     * Channel of the push notifications built by AppGcmListenerService.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "verticalBkie_channel_id";

    private static AppController instance;

    private UseCaseComponent useCaseComponent;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        useCaseComponent = DaggerUseCaseComponent.builder()
                .useCaseModule(new UseCaseModule(this))
                .build();

        // From Android 8 a notification is shown only on an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        // The static session outlives an application only when tests start several in one process.
        SessionObject.getInstance().reset();
        SessionObject.getInstance().setLocationUtil(new LocationUtil(this));
    }

    public UseCaseComponent getUseCaseComponent() {
        return useCaseComponent;
    }

    /**
     * Session state shared by the screens: the shop cart (an empty, unchecked cart until one is
     * loaded, never null), the order being built, the shop filters (empty, never null), the skip
     * of the next product page, the menu bullets and the location helper.
     */
    public static class SessionObject {

        private static SessionObject instance;

        private Cart shopCart;
        private ShopCartOrder shopCartOrder;
        private ShopFilters shopFilters;
        private int shopSkipProducts;
        private Bullets bulletsData;
        private LocationUtil locationUtil;

        private SessionObject() {
            reset();
        }

        public static synchronized SessionObject getInstance() {
            if (instance == null) {
                instance = new SessionObject();
            }
            return instance;
        }

        /**
         * Back to the start state (used on logout). The location helper belongs to the app, not to
         * the user, and is kept.
         */
        public void reset() {
            shopCart = new Cart();
            shopCartOrder = null;
            shopFilters = new ShopFilters();
            shopSkipProducts = 0;
            bulletsData = null;
        }

        public Cart getShopCart() {
            return shopCart;
        }

        public void setShopCart(Cart shopCart) {
            this.shopCart = shopCart;
        }

        public ShopCartOrder getShopCartOrder() {
            return shopCartOrder;
        }

        public void setShopCartOrder(ShopCartOrder shopCartOrder) {
            this.shopCartOrder = shopCartOrder;
        }

        public ShopFilters getShopFilters() {
            return shopFilters;
        }

        public void setShopFilters(ShopFilters shopFilters) {
            this.shopFilters = shopFilters;
        }

        public int getShopSkipProducts() {
            return shopSkipProducts;
        }

        public void setShopSkipProducts(int shopSkipProducts) {
            this.shopSkipProducts = shopSkipProducts;
        }

        public void setBulletsData(Bullets bulletsData) {
            this.bulletsData = bulletsData;
        }

        public LocationUtil getLocationUtil() {
            return locationUtil;
        }

        public void setLocationUtil(LocationUtil locationUtil) {
            this.locationUtil = locationUtil;
        }
    }
}
