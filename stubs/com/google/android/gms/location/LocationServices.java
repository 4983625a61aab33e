package com.google.android.gms.location;

import android.app.Activity;

/**
 * Stand-in for Google Play services' location entry point (the services app is a host program
 * missing here): its clients answer from the device's own LocationManager.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
