package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad network's SDK start: the stand-in ads need no set-up. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
