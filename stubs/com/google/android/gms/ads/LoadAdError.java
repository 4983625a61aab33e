package com.google.android.gms.ads;

/** Stand-in for the ad network's load error. */
public class LoadAdError {
    public final int code;

    public LoadAdError(int code) {
        this.code = code;
    }
}
