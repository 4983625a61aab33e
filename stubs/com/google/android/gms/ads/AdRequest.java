package com.google.android.gms.ads;

/** Stand-in for the ad network's ad request (ads are a service missing here). */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
