package com.google.android.gms.location;

import android.location.LocationListener;

/**
 * Stand-in for Google Play services' location update callback: each location the device's
 * providers report arrives in onLocationResult.
 */
public abstract class LocationCallback {

    final LocationListener listener = location -> onLocationResult(new LocationResult(location));

    public void onLocationResult(LocationResult result) {
    }
}
