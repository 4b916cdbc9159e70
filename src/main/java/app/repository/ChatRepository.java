/*
 * Loads chats and per-user keys from the Parse backend in the background, saves chat updates, and
 * reports results through RepositoryCallback, with a null callback allowed in every method.
 * Fetches read only the local cache when offlineMode is true and try the network before the cache
 * otherwise; a cache miss is reported as success with null or an empty list, not as an error.
 * fetchChats records an MD5 hash of each chat's last message text in chatHashes, which getHash and
 * hasChanged later compare with hashes kept in shared preferences. fetchKey2 caches each found key
 * in chatKeys.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.chat.util.ChatUtils;
import app.model.Chat2;
import app.model.ChatMessage;
import app.model.Key;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.parse.livequery.SubscriptionHandling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRepository extends LiveQueryBase {

    private static final String TAG = "ChatRepository";
    /**
     * Chat id to MD5 of the last message text; filled only by fetchChats in network mode, so it
     * stays empty until such a fetch completes.
     */
    public final Map<String, String> chatHashes = new HashMap<>();
    /**
     * Chat id to the key last found by fetchKey2 for that chat; a later fetch for the same chat
     * overwrites it.
     */
    public final Map<String, Key> chatKeys = new HashMap<>();
    public SubscriptionHandling<ChatMessage> subscription;
    public ParseQuery<ChatMessage> messageQuery;

    public ChatRepository(ChatFindCallback options) {
    }

    /**
     * Maps a live-query event to a byte code paired with the message and passes the pair to
     * onSuccess; events with ordinals 1 or 3 and above 4, or a null callback, produce no call.
     */
    public static void dispatchEvent(ChatRepository chatRepository, SubscriptionHandling.Event event, ChatMessage message, RepositoryCallback callback) {
        // event ordinals 0, 2 and 4 are reported as codes 0, 1 and 2
        int ordinal = event.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal == 4 && callback != null) {
                    callback.onSuccess(Pair.create((byte) 2, message));
                }
            } else if (callback != null) {
                callback.onSuccess(Pair.create((byte) 1, message));
            }
        } else if (callback != null) {
            callback.onSuccess(Pair.create((byte) 0, message));
        }
    }

    /**
     * Looks up one chat by objectId. If its last message has an attachment, success is reported
     * only after GetAttachmentCallback has fetched it; otherwise the chat is returned at once.
     */
    public void fetchChat2(boolean offlineMode, String chatId, final RepositoryCallback callback) {
        // Query Chats
        ParseQuery<Chat2> chatQuery = ParseQuery.getQuery(Chat2.class);
        chatQuery.whereEqualTo("objectId", chatId);

        // Handle offlineMode
        chatQuery.setCachePolicy(offlineMode ? ParseQuery.CachePolicy.CACHE_ONLY : ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

        chatQuery.getFirstInBackground(new GetCallback<Chat2>() {
            @Override
            public void done(Chat2 chat, ParseException e) {
                if (e == null) {
                    // Both checks are needed because a chat may have no last message and a message
                    // may have no attachment.
                    if (chat.getLastMessage() != null && chat.getLastMessage().getAttachment() != null) {
                        chat.getLastMessage().getAttachment().fetchIfNeededInBackground(new GetAttachmentCallback(callback, chat));
                    } else {
                        if (callback != null) callback.onSuccess(chat);
                    }
                } else if (e.getCode() == ParseException.CACHE_MISS) {
                    if (callback != null) callback.onSuccess(null);
                } else {
                    Log.d(TAG, "fetchChat() failed with ", e);
                    if (callback != null) callback.onError(e);
                }
            }
        });
    }

    /**
     * Lists up to limit chats whose userIds contain currentUserId, most recently updated first.
     */
    public void fetchChats(boolean offlineMode, String currentUserId, int limit, final RepositoryCallback callback) {
        ParseQuery<Chat2> query = ParseQuery.getQuery(Chat2.class);
        query.whereEqualTo("userIds", currentUserId);
        query.orderByDescending("updatedAt");
        query.setLimit(limit);

        // Handle offlineMode
        query.setCachePolicy(offlineMode ? ParseQuery.CachePolicy.CACHE_ONLY : ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

        query.findInBackground(new FindCallback<Chat2>() {
            @Override
            public void done(List<Chat2> chats, ParseException e) {
                if (e == null) {
                    for (Chat2 chat : chats) {
                        ChatMessage lastMessage = chat.getLastMessage();

                        // Hashes come only from network-mode results with non-empty text, so
                        // cached data never updates chatHashes and a chat whose last message is
                        // empty keeps any earlier hash.
                        if (!offlineMode && lastMessage != null && !TextUtils.isEmpty(lastMessage.getText())) {
                            chatHashes.put(chat.getObjectId(), ChatUtils.md5Hash(lastMessage.getText()));
                        }
                    }

                    if (callback != null) callback.onSuccess(chats);
                } else if (e.getCode() == ParseException.CACHE_MISS) {
                    // Here a cache miss yields an empty list, not null as in fetchChat2 and
                    // fetchKey2.
                    if (callback != null) callback.onSuccess(new ArrayList<>());
                } else {
                    Log.d(TAG, "Error getting documents: ", e);
                    if (callback != null) callback.onError(e);
                }
            }
        });
    }

    public final String getHash(String chatId) {
        // The string "null" marks a missing hash; it equals the default hasChanged reads from
        // preferences.
        return chatHashes.containsKey(chatId) ? chatHashes.get(chatId) : "null";
    }

    /**
     * Returns 1 when the stored hash differs from the one in chatHashes, else 0; a chat absent
     * from chatHashes gives 0 without reading preferences. Example: chatHashes holds "h1" for chat
     * c and preferences hold "h0" under hash_map.c, so the result is 1; with no preference entry
     * the default "null" also differs from "h1", giving 1.
     */
    public int hasChanged(String chatId, Context context) {
        if (!chatHashes.containsKey(chatId)) {
            return 0;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("chatkit.prefs", Context.MODE_PRIVATE);
            String hash = preferences.getString("hash_map." + chatId, "null");
            return !TextUtils.equals(getHash(chatId), hash) ? 1 : 0;
        }
    }

    /**
     * Finds the key row for one chat and user; on success the key is also cached in chatKeys under
     * chatId.
     */
    public void fetchKey2(boolean offlineMode, final String chatId, String userId, final RepositoryCallback callback) {
        ParseQuery<Key> query = ParseQuery.getQuery(Key.class);
        query.whereEqualTo("chatId", chatId);
        query.whereEqualTo("userId", userId);

        // Handle offlineMode
        query.setCachePolicy(offlineMode ? ParseQuery.CachePolicy.CACHE_ONLY : ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

        query.getFirstInBackground(new GetCallback<Key>() {
            @Override
            public void done(Key key, ParseException e) {
                if (e == null) {
                    // Only chatId is the map key, so a key later fetched for another user of the
                    // same chat replaces this one.
                    chatKeys.put(chatId, key);
                    if (callback != null) callback.onSuccess(key);
                } else if (e.getCode() == ParseException.CACHE_MISS) {
                    if (callback != null) callback.onSuccess(null);
                } else {
                    Log.d(TAG, "fetchKey() failed with ", e);
                    if (callback != null) callback.onError(e);
                }
            }
        });
    }

    /**
     * Saves the chat only when its data is loaded; an unloaded chat is reported through onError
     * with a null exception, so a callback's onError must accept null.
     */
    public void updateChat(Chat2 chat, final RepositoryCallback callback) {
        if (chat.isDataAvailable()) {
            chat.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        if (callback != null) callback.onSuccess(null);
                    } else {
                        Log.w(TAG, "Error updating chat", e);
                        if (callback != null) callback.onError(e);
                    }
                }
            });
        } else {
            if (callback != null) callback.onError(null);
        }
    }

    /**
     * The JVM initializes this nested class, and so builds the instance, once, on its first use.
     */
    public static class ChatRepositoryHolder {
        public static final ChatRepository instance = new ChatRepository(null);
    }

}
