/*
 * Ties a rewarded ad's callbacks to a PopularityActivity. An earned reward adds its amount to the
 * activity's currentUser credits and saves the user in the background; closing the ad asks the
 * activity to load the next one, so another is ready later.
 */
package app.common.core.ui.rewards;

import com.evvirio.apexcamchat.home.popularity.PopularityActivity;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/** Free credits for a watched video: the ad's reward is added to the user's credits and saved. */
public class VideoAdCallback extends RewardedAdCallback {

    public final PopularityActivity activity;

    public VideoAdCallback(PopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        activity.currentUser.addCredit(reward.getAmount());
        activity.currentUser.saveInBackground();
    }

    @Override
    public void onRewardedAdClosed() {
        activity.loadRewardedAd();
    }
}
