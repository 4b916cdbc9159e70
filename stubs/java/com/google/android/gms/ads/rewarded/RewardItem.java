/* Stand-in for Google Mobile Ads (not served): a reward, as handed to OnUserEarnedRewardListener. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
