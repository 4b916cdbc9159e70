/*
 * Receives the chat list from ChatRepository.fetchChats, collects each chat's decryption key and
 * change flag, and then makes sure participant profiles are available before dialogs are built. If
 * any participant is missing from the user cache or is stale, only those profiles are queried,
 * network first; otherwise every participant is queried from cache only. A DialogUpdater finishes
 * the work after that query. With no participants at all, it publishes an empty list directly.
 * useCache decides whether lastRefreshTime advances, and initAdapter picks initAdapter or
 * refreshDialogs.
 */
package com.melridor.instachat;

import app.repository.ChatRepository;
import app.repository.RepositoryCallback;
import app.repository.UserRepository;
import app.repository.UserListCallback;
import app.model.Chat2;
import app.model.Key;
import app.model.UserProfile;
import app.dialog.ProfileDialog;
import app.util.ChatUtils;

import android.text.TextUtils;

import com.parse.ParseQuery;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DialogLoader extends RepositoryCallback {

    public final ChatsActivity activity;
    public final User user;
    public final boolean useCache, initAdapter;

    public DialogLoader(ChatsActivity activity, boolean useCache, User user, boolean initAdapter) {
        this.activity = activity;
        this.useCache = useCache;
        this.user = user;
        this.initAdapter = initAdapter;
    }

    @Override
    public void onError(Exception e) {
        // A finishing activity gets no UI updates; on error only the progress indicator is
        // cleared, and the list stays as it was.
        if (activity.isFinishing()) return;
        activity.hideProgress();
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.isFinishing()) return;

        List<Chat2> chats = (List<Chat2>) result;

        // Only a non-empty network result starts a new 30 s cache window in ChatsActivity.onInit.
        if (!useCache && !chats.isEmpty()) {
            ChatsActivity.lastRefreshTime = System.currentTimeMillis();
        }

        Set<String> userIds = new HashSet<>();
        Map<String,Boolean> changedChats = new HashMap<>();

        // Starts from keys stored as JSON under chat_keys (an empty map when absent), then adds
        // keys decrypted from the repository's chatKeys. A decrypted key replaces a stored one for
        // the same chat id, and empty results or failures are skipped.
        Map<String, String> keys = App.gson.fromJson(ChatUtils.getAppPrefs().prefs.getString("chat_keys", "{}"), Map.class);
        for (Map.Entry<String, Key> entry : ChatRepository.ChatRepositoryHolder.instance.chatKeys.entrySet()) {
            try {
                String key = app.chat.util.ChatUtils.decryptWithPrivateKey(App.appContext, entry.getValue().getString("key"));
                if (!TextUtils.isEmpty(key)) {
                    keys.put(entry.getKey(), key);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<Dialog> dialogs = new ArrayList<>();

        for (Chat2 chat : chats) {
            userIds.addAll(chat.getUserIds());
            // Any non-zero value from hasChanged counts as changed.
            boolean hasChanged = ChatRepository.ChatRepositoryHolder.instance.hasChanged(chat.getObjectId(), activity.getApplicationContext()) != 0;
            changedChats.put(chat.getObjectId(), hasChanged);
        }

        if (!userIds.isEmpty()) {
            Map<String, UserProfile> usersByUid = UserRepository.InstanceHolder.INSTANCE.usersByUid;
            List<String> usersToFetch = new ArrayList(userIds);

            // Don't fetch ones that are cached and not stale.
            for (String userId : userIds) {
                if (usersByUid.containsKey(userId)) {
                    UserProfile userProfile = usersByUid.get(userId);
                    if (!ProfileDialog.isStale(userProfile)) {
                        usersToFetch.remove(userId);
                    }
                }
            }

            boolean hasStaleOrNew = !usersToFetch.isEmpty();
            UserRepository userRepository = UserRepository.InstanceHolder.INSTANCE;
            boolean cacheOnly = !hasStaleOrNew;
            // For example, with 3 participants of whom 1 is stale, only that one is queried from
            // network-else-cache; with all 3 fresh, all 3 are queried from cache only.
            List<String> uids = hasStaleOrNew ? usersToFetch : new ArrayList<>(userIds);
            // The updater receives the same usersByUid map and the empty dialogs list, and fills
            // the list once the query completes.
            DialogUpdater updater = new DialogUpdater(this, chats, usersByUid, dialogs, changedChats, keys);
            ParseQuery query = ParseQuery.getQuery(UserProfile.class);
            query.whereContainedIn("uid", uids);
            query.setCachePolicy(cacheOnly ? ParseQuery.CachePolicy.CACHE_ONLY : ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
            query.findInBackground(new UserListCallback(userRepository, cacheOnly, updater));
        }
        else {
            activity.hideProgress();

            // Here dialogs is still empty because chats produced no participants.
            activity.dialogs = dialogs;
            if (initAdapter) {
                activity.initAdapter(activity.buildDialogList());
            } else {
                activity.refreshDialogs();
            }
        }
    }
}
