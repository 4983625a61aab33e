package com.google.android.gms.ads.formats;

/** Stand-in for the ad network's native ad: one ad placed among the app's content. */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
