/*
 * Handles the outcome of loading a rewarded ad for the credits screen. A failed load shows a short
 * "try later" toast. A loaded ad is shown on the activity with a CreditsAdRewardCallback that
 * carries the same index, but only while the activity is not finishing.
 */
package app.chat.callbacks;

import android.widget.Toast;

import com.melridor.instachat.CreditsActivity;
import com.melridor.instachat.R;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class CreditsAdLoadCallback extends RewardedAdLoadCallback {

    public final CreditsActivity activity;
    /**
     * Passed unchanged to the reward callback once the ad is shown.
     */
    public final int index;

    public CreditsAdLoadCallback(CreditsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Uses the application context, so the toast does not depend on the activity still being
        // on screen.
        Toast.makeText(activity.getApplicationContext(), R.string.try_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        // While the activity is finishing, the loaded ad is never shown and no reward callback is
        // created.
        if (!activity.isFinishing()) {
            if (ad != null) {
                ad.show(activity, new CreditsAdRewardCallback(activity, index));
            }
        }
    }
}
