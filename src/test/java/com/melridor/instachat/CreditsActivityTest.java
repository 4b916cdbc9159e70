/*
 * Exercises the credits screen through its option rows, its history fragment and its ad reward
 * path. Each test starts from an empty history store, so the balance in App.rating and the history
 * rows come only from the entries that test inserts. The option and history helpers wait for the
 * list layout or for the fragment's loading to end before a test reads them. Assertions on
 * asynchronous work come only after await has seen that work finish.
 */
package com.melridor.instachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melridor.instachat.AppTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.callbacks.CreditsAdRewardCallback;
import app.chat.inbox.MessageStore;
import app.chat.inbox.dao.HistoryDao;
import app.credits.ui.CreditHistoryFragment;
import app.data.model.HistoryEntry;
import app.repository.AppUtils;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The credits screen; the "app" option's link comes from the app-links host of stubs/hosts.sh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CreditsActivityTest {

    /** The button of an option row (options: 0 heading, 1 app, 2 ad, 3 bonus). */
    static Button option(CreditsActivity activity, int row) {
        // Advancing the main looper by 100 ms lets the list lay out its rows. A child index
        // matches an option only while every row is laid out, which the tall screen in the config
        // allows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.options).findViewById(R.id.list);
        return list.getChildAt(row).findViewById(R.id.action);
    }

    static CreditHistoryFragment history(CreditsActivity activity) throws InterruptedException {
        CreditHistoryFragment fragment = (CreditHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.history);
        // Loading is over once the fragment's progress view is no longer visible, so records are
        // read only after that.
        await(() -> fragment.progress.getVisibility() != View.VISIBLE);
        return fragment;
    }

    @Before
    public void emptyLedger() {
        // A cutoff at the largest possible date deletes every stored entry, so no test sees
        // another test's history.
        MessageStore.getInstance().messageDao.deleteBefore(new Date(Long.MAX_VALUE));
    }

    @Test
    public void optionsShowTheirStatesAndAnAppOpensItsStorePage() throws Exception {
        // With this pref set, the bonus row is expected to show 20 on a disabled button.
        AppUtils.getCreditsPrefs(App.appContext).edit().putBoolean("bonus.welcome", true).commit();
        CreditsActivity activity = Robolectric.setupActivity(CreditsActivity.class);
        assertEquals("Get", option(activity, 1).getText().toString());
        assertTrue(option(activity, 1).isEnabled());
        assertEquals("Watch", option(activity, 2).getText().toString());
        assertTrue(option(activity, 2).isEnabled());
        assertEquals("20", option(activity, 3).getText().toString());
        assertFalse(option(activity, 3).isEnabled());

        // checkedPerformClick fails the test if the button cannot be clicked, unlike a plain
        // performClick.
        shadowOf(option(activity, 1)).checkedPerformClick();
        // The store page may start after the click returns, so the test waits for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=org.example.notes", store.getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.notes";
        // Once the app's package is installed, a newly set up screen disables that option.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        assertFalse(option(Robolectric.setupActivity(CreditsActivity.class), 1).isEnabled());
    }

    @Test
    public void historyRollsUpEarlierDaysAndSumsUncategorisedEntriesOnce() throws Exception {
        HistoryDao dao = MessageStore.getInstance().messageDao;
        // The entries are 7 three days ago and 3 two days ago, then today an uncategorised -4 and
        // a categorised -2.
        dao.insert(new HistoryEntry("Bonus", "bonus", 7, new Date(System.currentTimeMillis() - 3 * 86400000L)));
        dao.insert(new HistoryEntry("User Search", "user_search", 3, new Date(System.currentTimeMillis() - 2 * 86400000L)));
        dao.insert(new HistoryEntry("Correction", null, -4, new Date()));
        dao.insert(new HistoryEntry("User Search", "user_search", -2, new Date()));

        ActivityController<CreditsActivity> controller = Robolectric.buildActivity(CreditsActivity.class).setup();
        CreditHistoryFragment fragment = history(controller.get());
        // Today's categorised entry, then the earlier days' balance (10) and today's -4 in one row.
        await(() -> fragment.records.size() == 2 && fragment.records.get(1).value == 6);
        assertEquals(-2, fragment.records.get(0).value);
        // Rolling up removes the earlier days' entries from the store, so nothing older than a day
        // is left.
        assertTrue(dao.loadBefore(new Date(System.currentTimeMillis() - 86400000L)).isEmpty());

        // The same delivery again, to the recreated screen, gives the same sum.
        CreditHistoryFragment again = history(controller.recreate().get());
        // A sum of 6 rather than 2 shows that the -4 was not taken off a second time.
        assertEquals(6, again.records.get(1).value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = again.list;
        // The rolled-up row is expected at child 2 of the list, with its action view showing the
        // sum as text.
        assertEquals("6", ((TextView) rows.getChildAt(2).findViewById(R.id.action)).getText().toString());
    }

    @Test
    public void anAdFillsNothingWhileARewardRaisesTheBalance() throws Exception {
        MessageStore.getInstance().messageDao.insert(new HistoryEntry("Bonus", "bonus", 3, new Date()));
        // App.rating follows the stored entries, here the single bonus of 3.
        await(() -> App.rating == 3);
        CreditsActivity activity = Robolectric.setupActivity(CreditsActivity.class);
        CreditHistoryFragment fragment = history(activity);

        shadowOf(option(activity, 2)).checkedPerformClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // With no ad filled, clicking Watch shows the try-later toast and leaves the balance at 3
        // and the history at one row.
        assertEquals(activity.getString(R.string.try_later), ShadowToast.getTextOfLatestToast());
        assertEquals(3, App.rating);
        assertEquals(1, fragment.records.size());

        // Calling the reward callback directly with 5 raises the balance to 3 + 5 = 8, and the new
        // entry lands first in the history.
        new CreditsAdRewardCallback(activity, 5).onUserEarnedReward(null);
        await(() -> App.rating == 8);
        await(() -> fragment.records.size() == 2);
        assertEquals("Rewarded Ad", fragment.records.get(0).description);
    }
}
