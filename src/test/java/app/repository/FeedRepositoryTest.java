package app.repository;

import static org.junit.Assert.*;

import app.data.model.CurrentUserCriteria;
import app.model.Feed;
import app.model.UserProfile;
import app.scores.model.Conversation;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedRepositoryTest {

    private final FeedRepository repository = FeedRepository.InstanceHolder.instance;

    private Feed post(String uid, String text) throws Exception {
        UserProfile profile = ParseHost.saveProfile(uid, "Poster", null);
        Conversation dialog = new Conversation(null, UserProfile.toUser(profile), text, new Date());
        Feed feed = new Feed(dialog.getLastMessage(), profile.getObjectId());
        feed.setACL(repository.createPublicAcl());
        ParseHost.Result saved = new ParseHost.Result();
        feed.saveInBackground(new AddFeedCallback(repository, saved, feed));
        Object id = saved.get();
        assertEquals(feed.getObjectId(), id);
        return feed;
    }

    private Object call(String function, Feed feed, Boolean liked, FunctionCallback<Object> callback, ParseHost.Result result) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feed.getObjectId());
        if (liked != null) {
            params.put("liked", String.valueOf(liked));
        }
        ParseCloud.callFunctionInBackground(function, params, callback);
        return result.get();
    }

    private List<Feed> mine(String... senderIds) throws ParseException {
        CurrentUserCriteria criteria = new CurrentUserCriteria();
        criteria.mineOnly = true;
        ParseQuery<Feed> query = ParseQuery.getQuery(Feed.class).whereContainedIn("senderId", Arrays.asList(senderIds));
        criteria.apply(query);
        return query.find();
    }

    @Test
    public void postLikeRepostAndDelete() throws Exception {
        ParseHost.login();
        ParseUser.logOut();
        ParseUser user = new ParseUser();
        user.setUsername("owner-" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        String owner = user.getObjectId();
        Feed feed = post(owner, "<b>hi</b>");
        assertEquals(1, mine(owner).size());

        String fan = ParseHost.login();
        assertEquals("the filter shows only the caller's posts", 0, mine(owner).size());
        ParseHost.Result liked = new ParseHost.Result();
        call("likeFeed", feed, true, new LikeFeedCallback(repository, liked), liked);
        ParseHost.Result reposted = new ParseHost.Result();
        call("repostFeed", feed, null, new RepostFeedCallback(repository, reposted), reposted);
        Feed stored = ParseQuery.getQuery(Feed.class).get(feed.getObjectId());
        assertEquals(1, stored.getInt("likes"));
        assertEquals(new HashSet<>(Arrays.asList(owner, fan)), new HashSet<>(stored.<String>getList("senderId")));
        try {
            ParseHost.Result denied = new ParseHost.Result();
            call("deleteFeed", feed, null, new DeleteFeedCallback(repository, denied), denied);
            fail("only the owner deletes a post");
        } catch (ParseException expected) {
        }

        ParseUser.logOut();
        ParseHost.Result login = new ParseHost.Result();
        ParseUser.logInInBackground(user.getUsername(), "secret", new LoginResultCallback(AuthRepository.InstanceHolder.INSTANCE, login));
        assertEquals(owner, login.get());
        ParseHost.Result deleted = new ParseHost.Result();
        call("deleteFeed", feed, null, new DeleteFeedCallback(repository, deleted), deleted);
        assertEquals(0, ParseQuery.getQuery(Feed.class).whereEqualTo("objectId", feed.getObjectId()).count());
    }

    @Test
    public void accountDeletionRemovesThePosts() throws Exception {
        String uid = ParseHost.login();
        post(uid, "one");
        post(uid, "two");
        ParseHost.Result deleted = new ParseHost.Result();
        ParseQuery query = ParseQuery.getQuery(Feed.class);
        query.whereMatchesQuery("createdBy", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid));
        query.findInBackground(new FeedFindCallback(repository, deleted));
        deleted.get();
        assertEquals(0, ParseQuery.getQuery(Feed.class).whereContainedIn("senderId", Arrays.asList(uid)).count());
    }
}
