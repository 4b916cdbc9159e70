/*
 * Deletes an account's remote data in a fixed order, each step started from the success of the one
 * before. It deletes feeds created by the user's profile, then deletes the storage folder through
 * a cloud function, then removes the user from chats, then deletes the user's key records. A
 * failure in one of the first three steps turns the settings controls back on and stops the chain.
 * The key step calls finishAccountDeletion whether it succeeds or fails. Every query uses
 * NETWORK_ONLY, so cached results are never used.
 */
package app.chat.callbacks;

import app.repository.ChatRepository;
import app.repository.DeleteFolderCallback;
import app.repository.DeleteKeysCallback;
import app.repository.FeedFindCallback;
import app.repository.FeedRepository;
import app.repository.FileRepository;
import app.repository.RemoveUserFromChatsCallback;
import app.repository.RepositoryCallback;
import app.model.Chat2;
import app.model.Feed;
import app.model.Key;
import app.model.UserProfile;
import app.chat.util.ChatUtils;

import com.melridor.instachat.SettingsActivity;
import com.parse.ParseCloud;
import com.parse.ParseQuery;

import java.util.HashMap;

public class SettingsDeleteAccountCallback extends RepositoryCallback {

    private final SettingsActivity activity;
    private final String userId;

    public SettingsDeleteAccountCallback(SettingsActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(Exception e) {
        // Runs if the call that starts this chain fails. It turns the controls back on so the user
        // can try again.
        SettingsActivity.setControlsEnabled(activity, true);
    }

    @Override
    public void onSuccess(Object object) {
        FeedRepository feedRepository = FeedRepository.InstanceHolder.instance;
        // Each stage's callback is built before its query starts. Nesting is the only thing that
        // keeps the steps in order.
        RepositoryCallback feedsCallback = new RepositoryCallback() {
            @Override
            public void onError(Exception e) {
                SettingsActivity.setControlsEnabled(activity, true);
            }

            @Override
            public void onSuccess(Object object) {
                FileRepository fileRepository = FileRepository.FileRepositoryHolder.instance;
                String storageDir = ChatUtils.getStorageDir(activity.getApplicationContext());
                RepositoryCallback folderCallback = new RepositoryCallback() {
                    @Override
                    public void onError(Exception e) {
                        SettingsActivity.setControlsEnabled(activity, true);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        ChatRepository chatRepository = ChatRepository.ChatRepositoryHolder.instance;
                        RepositoryCallback chatsCallback = new RepositoryCallback() {
                            @Override
                            public void onError(Exception e) {
                                SettingsActivity.setControlsEnabled(activity, true);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                ChatRepository keyRepository = ChatRepository.ChatRepositoryHolder.instance;
                                RepositoryCallback keysCallback = new RepositoryCallback() {
                                    @Override
                                    public void onError(Exception e) {
                                        // Failing to delete the keys does not block the end of
                                        // deletion. Both paths finish the same way.
                                        SettingsActivity.finishAccountDeletion(activity, userId);
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        SettingsActivity.finishAccountDeletion(activity, userId);
                                    }
                                };
                                ParseQuery keyQuery = ParseQuery.getQuery(Key.class);
                                keyQuery.whereEqualTo("userId", userId);
                                keyQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
                                keyQuery.findInBackground(new DeleteKeysCallback(keyRepository, keysCallback));
                            }
                        };
                        ParseQuery chatQuery = ParseQuery.getQuery(Chat2.class);
                        // userIds is an array field. whereEqualTo matches any chat whose array
                        // contains userId.
                        chatQuery.whereEqualTo("userIds", userId);
                        chatQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
                        chatQuery.findInBackground(new RemoveUserFromChatsCallback(chatRepository, userId, chatsCallback));
                    }
                };
                HashMap params = new HashMap<>();
                // The folder name is the app's storage directory with "_" appended.
                params.put("folderName", storageDir + "_");
                ParseCloud.callFunctionInBackground("deleteFolder", params, new DeleteFolderCallback(fileRepository, folderCallback));
            }
        };
        ParseQuery feedQuery = ParseQuery.getQuery(Feed.class);
        // Feeds are matched through a subquery on the UserProfile whose uid equals userId, not by
        // comparing userId directly.
        feedQuery.whereMatchesQuery("createdBy", ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", userId));
        feedQuery.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
        feedQuery.findInBackground(new FeedFindCallback(feedRepository, feedsCallback));
    }
}
