/*
 * Callbacks from credit rows to the host for claimed ad rewards and app actions.
 */
package app.credits.ui;

public interface CreditInteractionListener {

    void onRewardClaimed(int value);

    void onAppAction(String appId);
}
