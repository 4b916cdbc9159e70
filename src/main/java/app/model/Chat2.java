package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import org.json.JSONObject;

import java.util.List;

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
}
