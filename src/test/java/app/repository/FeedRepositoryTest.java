/*
 * Checks that deleting an account's feed posts through FeedFindCallback removes them from the
 * Parse host. Two posts are added through AddFeedCallback with a public ACL, then found by their
 * creator's profile.
 */
package app.repository;

import static org.junit.Assert.*;

import app.model.Feed;
import app.model.UserProfile;
import app.scores.model.Conversation;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeedRepositoryTest {

    private final FeedRepository repository = FeedRepository.InstanceHolder.instance;

    /**
     * Saves a profile for the uid and posts one feed message created by that profile. The message
     * is taken from a Conversation built for the profile's user. The callback must deliver the new
     * objectId.
     */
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

    @Test
    public void accountDeletionRemovesThePosts() throws Exception {
        String uid = ParseHost.login();
        post(uid, "one");
        post(uid, "two");
        ParseHost.Result deleted = new ParseHost.Result();
        ParseQuery query = ParseQuery.getQuery(Feed.class);
        // Matches feeds whose createdBy is a profile with this uid. The callback deletes what it
        // finds.
        query.whereMatchesQuery("createdBy", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid));
        query.findInBackground(new FeedFindCallback(repository, deleted));
        deleted.get();
        // No feed with the user as sender may remain.
        assertEquals(0, ParseQuery.getQuery(Feed.class).whereContainedIn("senderId", Arrays.asList(uid)).count());
    }
}
