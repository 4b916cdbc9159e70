package app.chat.callbacks;

import com.melridor.instachat.CreditsActivity;

/**
 * Carries the activity and the same index that was given to CreditsAdLoadCallback.
 */
public class CreditsAdRewardCallback implements a.j.b.d.a.n_2 {

    public final CreditsActivity activity;
    public final int index;

    public CreditsAdRewardCallback(CreditsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
