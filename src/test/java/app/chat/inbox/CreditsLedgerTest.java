/*
 * Checks that App.rating follows the sum of the stored history entries, and that
 * PreviousBalanceLoadTask folds every entry before a cutoff into one "Previous Balance" row dated
 * at the cutoff. AsyncTask work is made to run inline, and the rating is polled while the main
 * looper is idled.
 */
package app.chat.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melridor.instachat.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Date;
import java.util.List;

import app.data.model.HistoryEntry;

/** The credits ledger: App.rating follows the history sum; old entries roll up into one. */
@RunWith(RobolectricTestRunner.class)
public class CreditsLedgerTest {

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each time so
     * posted rating updates can run, then asserts so that a timeout fails with both values.
     */
    private static void waitForRating(int rating) throws InterruptedException {
        for (int i = 0; i < 500 && App.rating != rating; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rating, App.rating);
    }

    @Test
    public void balanceFollowsInsertsAndRollsUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MessageStore store = MessageStore.getInstance();
        // The balance before the test inserts anything, summed over every entry up to the latest
        // possible date.
        int start = store.sumOf(store.messageDao.loadBefore(new Date(Long.MAX_VALUE)));
        store.clearAll(new HistoryEntry("Bonus", "bonus", 50, new Date(1000)),
                new HistoryEntry("User Search", "user_search", -20, new Date(2000)),
                new HistoryEntry("Bonus", "bonus", 5, new Date(3000)));
        // 50 - 20 + 5 = 35 over the starting balance.
        waitForRating(start + 35);

        // With cutoff 2500 the entries at 1000 and 2000 roll up: 50 + (-20) = 30. The entry at
        // 3000 stays outside loadBefore(2501).
        new PreviousBalanceLoadTask(store, new Date(2500)).execute();
        List<HistoryEntry> old = store.messageDao.loadBefore(new Date(2501));
        assertEquals(1, old.size());
        assertEquals("Previous Balance", old.get(0).description);
        assertNull(old.get(0).category);
        assertEquals(30, old.get(0).value);
        assertEquals(2500, old.get(0).createdAt.getTime());
    }
}
