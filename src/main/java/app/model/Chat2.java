package app.model;

import android.content.Context;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A conversation: its members' uids, title, photo, message count and a copy of its last message
 * (the JSON of {@link ChatMessage#toJson}).
 */
@ParseClassName("Chat2")
public class Chat2 extends ParseObject {

    public Chat2() {
    }

    public List<String> getUserIds() {
        return getList("userIds");
    }

    public String getTitle() {
        return getString("title");
    }

    public ChatMessage getLastMessage() {
        JSONObject json = getJSONObject("lastMessage");
        return json == null ? null : ChatMessage.fromJson(json);
    }

    /**
     * The chat as a row of the chats list: its members (from their cached profiles where known),
     * its last message, and one unread message when the chat changed since last read.
     */
    public static Dialog toDialog(Context context, Chat2 chat, Map<String, UserProfile> users, Map<String, Boolean> unread, String chatKey) {
        ArrayList<User> members = new ArrayList<>();
        for (String uid : chat.getUserIds()) {
            members.add(toUser(uid, users));
        }
        ChatMessage last = chat.getLastMessage();
        Message message = last == null ? null
                : new Message(last.getObjectId(), toUser(last.getSenderId(), users), last.getText(), last.getCreatedAt());
        boolean changed = unread != null && Boolean.TRUE.equals(unread.get(chat.getObjectId()));
        return new Dialog(chat.getObjectId(), chat.getTitle(), chat.getString("photo"), members, message, changed ? 1 : 0);
    }

    private static User toUser(String uid, Map<String, UserProfile> users) {
        UserProfile profile = users.get(uid);
        return profile != null ? UserProfile.toUser(profile) : new User(uid, null, null, false);
    }
}
