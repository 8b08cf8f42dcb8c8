package com.landeto.bkie.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Location helper kept in the session; ConnectionUtils reads it for the Latitude and Longitude
 * headers.
 */
public class LocationUtil {

    private final Context context;

    public LocationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The last location known to the passive provider, or null without a location permission or
     * without a fix.
     */
    public Location getLastLocationForHeaders() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
