package com.google.android.gms.location;

/** Stand-in for Google Play services' location request: how often and how exactly to locate. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public long interval;
    public long fastestInterval;
    public int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
