package com.google.android.gms.ads.rewarded;

/** Stand-in for the ad network's callback of a shown rewarded ad. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }
}
