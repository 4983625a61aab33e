package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad network's rewarded video ad: it loads at once, and showing it plays it to
 * the end: opened, the reward earned, closed. A shown ad must be loaded again.
 */
public class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        main.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        main.post(() -> {
            callback.onRewardedAdOpened();
            // Every showing earns one item of type "reward" here. In the library, the reward comes
            // from the ad unit's settings.
            callback.onUserEarnedReward(new RewardItem("reward", 1));
            callback.onRewardedAdClosed();
        });
    }
}
