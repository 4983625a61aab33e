package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the ad network's native ad loader: loadAds delivers as many native ads as asked
 * for, one after another on the main thread, and is loading until the last one arrived.
 */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        Handler main = new Handler(Looper.getMainLooper());
        if (maxNumberOfAds <= 0) {
            if (adListener != null) main.post(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
            return;
        }
        loading = true;
        // Exactly maxNumberOfAds bare ads are always delivered, and adListener hears of a failure
        // only when that number is zero or less. The library may deliver fewer ads, or report no
        // fill.
        for (int i = 1; i <= maxNumberOfAds; i++) {
            boolean last = i == maxNumberOfAds;
            main.post(() -> {
                if (last) loading = false;
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            });
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The context and the ad unit id are ignored here.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener, adListener);
        }
    }
}
