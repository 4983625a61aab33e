/*
 * Completes a crush paid for with a rewarded ad. On reward it closes the fragment's crush dialog
 * if that is showing and calls swipeRight(true); when the ad closes, the fragment loads the next
 * rewarded ad.
 */
package app.encounters;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * A crush paid by watching a rewarded ad: the reward closes the crush dialog and sends the crush.
 */
public class CrushAdCallback extends RewardedAdCallback {

    public final EncountersFragment fragment;

    public CrushAdCallback(EncountersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // The checks let the reward arrive when the dialog was never created or was already
        // dismissed.
        if (fragment.crushDialog != null && fragment.crushDialog.isShowing()) {
            fragment.crushDialog.dismiss();
        }
        fragment.swipeRight(true);
    }

    @Override
    public void onRewardedAdClosed() {
        fragment.loadRewardedAd();
    }
}
