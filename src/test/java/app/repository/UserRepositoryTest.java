/*
 * Exercises UserRepository and its Parse callbacks against a live server, with a new anonymous
 * user from ParseHost.login in each test. The tests cover saving and fetching profiles through the
 * cache-only and network paths, and the name search. They also cover the status and ratings
 * updates, and the null answer of the screen-level fetch callback. The last test checks the spam
 * list and the reports built by the block, unblock and report callbacks. Queries filter by the
 * test's uid, so data from earlier runs does not interfere.
 */
package app.repository;

import static org.junit.Assert.*;

import app.data.model.UserSearchCriteria;
import app.model.Report;
import app.model.Spam;
import app.model.UserProfile;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    private final UserRepository repository = UserRepository.InstanceHolder.INSTANCE;

    /**
     * Runs fetchUser and blocks until its callback answers. With cacheOnly true it reads only the
     * local query cache. With false it asks the server, and Result.get rethrows the ParseException
     * of a failure.
     */
    private UserProfile fetch(boolean cacheOnly, String uid) throws Exception {
        ParseHost.Result fetched = new ParseHost.Result();
        repository.fetchUser(cacheOnly, uid, fetched);
        return (UserProfile) fetched.get();
    }

    @Test
    public void profileSaveFetchCacheAndSearch() throws Exception {
        String uid = ParseHost.login();
        UserProfile mine = ParseHost.saveProfile(uid, "Zed " + uid, "dev-" + uid);
        // saveUser also puts the saved object, as the same instance, into the repository's
        // in-memory map keyed by uid.
        assertSame(mine, repository.getUsers().get(uid));

        // The cache-only fetch must run before the network fetch. The network fetch fills the
        // cache, which is why the cache-only fetch two steps later finds the profile.
        assertNull("never fetched, so not in the query cache", fetch(true, uid));
        UserProfile fetched = fetch(false, uid);
        assertEquals(mine.getObjectId(), fetched.getObjectId());
        assertEquals("Zed " + uid, fetched.getName());
        assertTrue("a network fetch stamps the profile", fetched.fetchedAt > 0);
        assertEquals(mine.getObjectId(), fetch(true, uid).getObjectId());
        // A uid that no profile has reaches onError with OBJECT_NOT_FOUND, and fail() guards
        // against a quiet success.
        try {
            fetch(false, "none-" + uid);
            fail();
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }

        // The second profile's name differs from the first in case and extra text. The filter
        // value below is upper-case and padded with spaces, yet the other profile is found. The
        // caller's own profile also matches, but it is not in the single result returned through
        // UserFindCallback given the caller's uid.
        ParseHost.saveProfile("other-" + uid, "zed " + uid + " two", null);
        UserSearchCriteria criteria = new UserSearchCriteria();
        criteria.filterKey = "name";
        criteria.filterValue = " ZED " + uid + " ";
        ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
        criteria.apply(query);
        ParseHost.Result found = new ParseHost.Result();
        query.findInBackground(new UserFindCallback(repository, uid, false, found));
        List<UserProfile> users = (List<UserProfile>) found.get();
        assertEquals(1, users.size());
        assertEquals("other-" + uid, users.get(0).getUid());
    }

    @Test
    public void onlineStatusAndRatings() throws Exception {
        String uid = ParseHost.login();
        ParseHost.saveProfile(uid, "Rated", "dev-" + uid);
        ParseHost.Result status = new ParseHost.Result();
        // Status 1 is written and then read back with a network fetch, so the cache cannot hide a
        // missed write.
        repository.updateStatus(uid, 1, status);
        status.get();
        assertEquals(1, fetch(false, uid).getStatus());

        // The rating inputs travel as a map of string parameters.
        Map<String, String> params = new HashMap<>();
        params.put("maxScore", "150");
        params.put("lastScore", "50");
        params.put("lastScoreDate", "2024-03-05");
        ParseHost.Result ratings = new ParseHost.Result();
        repository.updateRatings(params, ratings);
        ratings.get();
        UserProfile rated = fetch(false, uid);
        // trusty and cool are checked only by their fractional parts.
        assertEquals(202403.99, rated.getDouble("sporty"), 1e-6);
        assertEquals(0.99, rated.getDouble("trusty") % 1, 1e-6);
        assertEquals(0, rated.getDouble("cool") % 1, 1e-6);
    }

    @Test
    public void screenFetchOfMissingUserAnswersNull() throws Exception {
        // A uid no profile has, made unique by the fresh login id.
        String none = "none-" + ParseHost.login();
        ParseHost.Result missing = new ParseHost.Result();
        // Given a null first argument, UserFetchCallback forwards to the supplied success handler.
        // For a profile missing from the cache, it passes null rather than an error.
        repository.fetchUser(true, none, new UserFetchCallback(null, none, missing::onSuccess));
        assertNull(missing.get());
        ParseHost.Result failed = new ParseHost.Result();
        // Calling onError directly, even with a null exception, also ends in onSuccess(null). A
        // missing user and a failed fetch therefore look the same to the screen.
        new UserFetchCallback(null, none, failed::onSuccess).onError(null);
        assertNull(failed.get());
    }

    @Test
    public void blockUnblockAndReport() throws Exception {
        // Three logins make three anonymous users. other owns the spammer's profile, uid blocks
        // and reports, and third is a second reporter. The second profile only needs its own
        // device id.
        String other = ParseHost.login();
        UserProfile spammer = ParseHost.saveProfile(other, "Spammer", "dev-" + other);
        String uid = ParseHost.login();
        UserProfile second = ParseHost.saveProfile("second-" + uid, "Second", "dev2-" + uid);

        ParseHost.Result blocked = new ParseHost.Result();
        // The callbacks are driven with onSuccess directly, as if the profile lookup had just
        // returned. Blocking adds that profile's deviceId to the Spam record created by uid.
        new AddDeviceIdCallback(repository, uid, blocked).onSuccess(spammer);
        blocked.get();
        blocked = new ParseHost.Result();
        new AddDeviceIdCallback(repository, uid, blocked).onSuccess(second);
        blocked.get();
        // Comparing as sets makes the check independent of list order.
        assertEquals(set("dev-" + other, "dev2-" + uid), set(spam(uid).getList("deviceId")));
        ParseHost.Result unblocked = new ParseHost.Result();
        // Unblocking removes only the spammer's device id and leaves the other one.
        new UnblockUserCallback(repository, uid, unblocked).onSuccess(spammer);
        unblocked.get();
        assertEquals(set("dev2-" + uid), set(spam(uid).getList("deviceId")));

        ParseHost.Result reported = new ParseHost.Result();
        // Two users reporting the same device must share one Report for that deviceId, with both
        // reporters listed in createdBy.
        new BindDeviceCallback(repository, uid, reported).onSuccess(spammer);
        reported.get();
        String third = ParseHost.login();
        reported = new ParseHost.Result();
        new BindDeviceCallback(repository, third, reported).onSuccess(spammer);
        reported.get();
        Report report = ParseQuery.getQuery(Report.class).whereEqualTo("deviceId", "dev-" + other).getFirst();
        assertEquals(set(uid, third), set(report.getList("createdBy")));
    }

    /**
     * Both overloads turn items into a HashSet for order-free comparison. This one takes varargs,
     * the other a Parse list.
     */
    private static Set<Object> set(Object... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    private static Set<Object> set(List<Object> items) {
        return new HashSet<>(items);
    }

    /**
     * Returns the first Spam record whose createdBy is the given uid. getFirst throws if there is
     * none.
     */
    private Spam spam(String uid) throws ParseException {
        return ParseQuery.getQuery(Spam.class).whereEqualTo("createdBy", uid).getFirst();
    }
}
