package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play services' location settings check: satisfied when a location
 * provider of the device is on, else it fails with SETTINGS_CHANGE_UNAVAILABLE.
 */
public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The request is ignored: any enabled provider passes, whatever accuracy the location
        // requests ask for.
        if (manager.getProviders(true).isEmpty()) {
            return Tasks.forException(new ApiException(new Status(8502)));
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
