package com.melridor.instachat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.chat.callbacks.AppUrlFetchTask;
import app.chat.callbacks.CreditsAdLoadCallback;
import app.credits.model.TextHolder;
import app.credits.ui.CreditHistoryFragment;
import app.credits.ui.CreditInteractionListener;
import app.credits.ui.CreditListFragment;

/**
 * The ways to earn credits above today's credit history. Opened from the settings (request 101).
 */
public class CreditsActivity extends AppCompatActivity implements CreditInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.options, new CreditListFragment())
                    .add(R.id.history, new CreditHistoryFragment())
                    .commit();
        }
    }

    // An "ad" option: a rewarded ad worth the option's value.
    @Override
    public void onRewardClaimed(int value) {
        RewardedAd.load(this, getString(R.string.rewarded_id), new AdRequest.Builder().build(), new CreditsAdLoadCallback(this, value));
    }

    // An "app" option: its link is fetched and opened, as the store page when it names the app.
    @Override
    public void onAppAction(String appId) {
        new AppUrlFetchTask(this, result -> {
            if (result != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((TextHolder) result).value)));
            }
        }).execute(getString(R.string.app_link_url, appId));
    }
}
