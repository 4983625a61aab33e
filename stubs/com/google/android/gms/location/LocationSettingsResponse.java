package com.google.android.gms.location;

/** Stand-in for Google Play services' answer that the location settings are satisfied. */
public class LocationSettingsResponse {
}
