package app.chat.callbacks;

import com.melridor.instachat.CreditsActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Carries the activity and the same index that was given to CreditsAdLoadCallback.
 */
public class CreditsAdRewardCallback implements OnUserEarnedRewardListener {

    public final CreditsActivity activity;
    public final int index;

    public CreditsAdRewardCallback(CreditsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
