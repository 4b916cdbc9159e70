/*
 * Saves three scores for a new anonymous player and checks that the leaderboard lists them highest
 * first, with the player's name on the top row. The scores are saved through ScoreRepository,
 * whose success callbacks are counted in an AtomicInteger. The screen is opened only after all
 * three saves have succeeded.
 */
package com.melridor.instachat;

import static com.melridor.instachat.AppTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Score;
import app.model.UserProfile;
import app.repository.RepositoryCallback;
import app.repository.ScoreRepository;

import bolts.Task;

import com.melridor.chatkit.ChatKit;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leaderboard against the Parse host started by stubs/hosts.sh. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Test
    public void listsSavedScoresBestFirst() throws Exception {
        ChatKit.init(RuntimeEnvironment.getApplication());
        Task<ParseUser> login = ParseAnonymousUtils.logInInBackground();
        // Blocks until the login finishes, so getResult holds the user.
        login.waitForCompletion();
        UserProfile profile = new UserProfile(new User(login.getResult().getObjectId(), "Player", null, false));
        profile.save();
        // Higher than any score saved by an earlier run.
        int best = (int) (System.currentTimeMillis() / 1000);
        AtomicInteger saved = new AtomicInteger();
        // The scores are saved out of order, so the test checks the sort rather than the insertion
        // order.
        for (int value : new int[] {best - 2, best, best - 1}) {
            ScoreRepository.getInstance().addScore(new Score(value, profile), new RepositoryCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The counter is atomic because the callbacks may run off the test thread.
                    saved.incrementAndGet();
                }
            });
        }
        await(() -> saved.get() == 3);

        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        // The check is >= 3 because scores from earlier runs stay on the server.
        await(() -> activity.scores.size() >= 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(best - i, activity.scores.get(i).getInt("value"));
        }
        // Lets the list lay out its rows before the first child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = ((RecyclerView) activity.findViewById(R.id.scores)).getChildAt(0);
        assertEquals("Player", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(String.valueOf(best), ((TextView) first.findViewById(R.id.score)).getText().toString());
    }
}
