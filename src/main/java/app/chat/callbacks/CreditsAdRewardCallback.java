/*
 * When the user earns the reward, builds a HistoryEntry labelled "Rewarded Ad" of type "ad" with
 * the index and the current time, and passes it to MessageStore's clearAll.
 */
package app.chat.callbacks;

import com.melridor.instachat.CreditsActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.Date;

import app.chat.inbox.MessageStore;
import app.data.model.HistoryEntry;

public class CreditsAdRewardCallback implements OnUserEarnedRewardListener {

    public final CreditsActivity activity;
    public final int index;

    public CreditsAdRewardCallback(CreditsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * The RewardItem is not read; the recorded amount comes from the index alone.
     */
    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // The index is the ad option's reward value; it goes into the credits ledger.
        MessageStore.getInstance().clearAll(new HistoryEntry("Rewarded Ad", "ad", index, new Date()));
    }
}
