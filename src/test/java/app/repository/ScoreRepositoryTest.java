/*
 * Runs scores through ScoreRepository against a live Parse server. A logged-in user with a saved
 * profile adds two scores. A direct query then checks the highest score and its linked profile.
 * Finally the user's scores are queried again and handed to ScoreRepository's query callback,
 * which must remove them all.
 */
package app.repository;

import static org.junit.Assert.*;

import app.model.Score;
import app.model.UserProfile;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreRepositoryTest {

    @Test
    public void saveAndDeleteScores() throws Exception {
        String uid = ParseHost.login();
        UserProfile profile = ParseHost.saveProfile(uid, "Player", null);
        ScoreRepository repository = ScoreRepository.getInstance();
        for (int value : new int[]{7, 42}) {
            ParseHost.Result saved = new ParseHost.Result();
            repository.addScore(new Score(value, profile), saved);
            saved.get();
        }
        // Scores are matched to this user through an inner query on the profile's uid field,
        // because a score points at a UserProfile.
        ParseQuery<Score> mine = ParseQuery.getQuery(Score.class)
                .whereMatchesQuery("user", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid));
        // Descending order on value puts 42 before 7, so getFirst returns the larger of the two.
        // include loads the pointed profile with it, so getName reads real data.
        Score best = mine.orderByDescending("value").include("user").getFirst();
        assertEquals(42, best.getInt("value"));
        assertEquals("Player", ((UserProfile) best.getParseObject("user")).getName());

        ParseHost.Result deleted = new ParseHost.Result();
        ParseQuery query = ParseQuery.getQuery(Score.class);
        query.whereMatchesQuery("user", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid));
        query.findInBackground(new ScoresQueryCallback(repository, deleted));
        deleted.get();
        // A count of zero shows that the callback removed both scores.
        assertEquals(0, ParseQuery.getQuery(Score.class)
                .whereMatchesQuery("user", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid)).count());
    }
}
