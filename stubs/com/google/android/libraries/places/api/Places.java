package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for the Places SDK's entry point (Places is a Google server missing here): its client
 * answers from the device's android.location.Geocoder. The key is kept but nothing checks it.
 */
public class Places {
    private static String apiKey;

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        // No initialize check here, unlike the Places SDK, which throws.
        return new PlacesClient(context);
    }
}
