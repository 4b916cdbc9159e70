/*
 * Reads and writes a Parse object's text, senderId, uid and attachment keys, and adds two plain
 * Java fields that Parse never saves. toJson flattens a message and its attachment into a
 * JSONObject. fromJson rebuilds an unsaved message and attachment from such an object, putting the
 * date in the local createdAt field. The setters remove a key on null, so fields absent in the
 * JSON stay absent on the rebuilt object.
 */
package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * A chat message: kept on the server until delivered, and built locally from the message store
 * (then {@link #id} is the local row id and {@link #createdAt} its date).
 */
@ParseClassName("ChatMessage")
public class ChatMessage extends ParseObject {

    public long id;
    public Date createdAt;

    public ChatMessage() {
    }

    /** The server's date for a stored message, else the local one. */
    @Override
    public Date getCreatedAt() {
        // The server date is null until the object is saved or fetched, so copies from fromJson
        // fall back to the field. For example, a JSON createdAt of 1000 gives new Date(1000).
        Date date = super.getCreatedAt();
        return date != null ? date : createdAt;
    }

    public String getText() {
        return getString("text");
    }

    public String getSenderId() {
        return getString("senderId");
    }

    public void setSenderId(String senderId) {
        if (senderId == null) {
            remove("senderId");
        } else {
            put("senderId", senderId);
        }
    }

    public String getUid() {
        return getString("uid");
    }

    public void setUid(String uid) {
        if (uid == null) {
            remove("uid");
        } else {
            put("uid", uid);
        }
    }

    public Attachment getAttachment() {
        return (Attachment) getParseObject("attachment");
    }

    public void setAttachment(Attachment attachment) {
        if (attachment == null) {
            remove("attachment");
        } else {
            put("attachment", attachment);
        }
    }

    /**
     * The message as a plain JSON object (text, sender, uid, date and the attachment's fields),
     * stored in a chat as its last message.
     */
    public static JSONObject toJson(ChatMessage message) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so an unset text, senderId or uid is
            // left out, and fromJson's has() checks see it as missing.
            json.put("text", message.getText());
            json.put("senderId", message.getSenderId());
            json.put("uid", message.getUid());
            Date date = message.getCreatedAt();
            if (date != null) {
                // Stored as epoch milliseconds, which fromJson reads back with optLong.
                json.put("createdAt", date.getTime());
            }
            Attachment attachment = message.getAttachment();
            if (attachment != null) {
                JSONObject a = new JSONObject();
                a.put("objectId", attachment.getObjectId());
                a.put("url", attachment.getUrl());
                a.put("body", attachment.getBody());
                // Attachment has no getter for name, so the raw key is read.
                a.put("name", attachment.getString("name"));
                a.put("timestamp", attachment.getTimestamp());
                a.put("priority", attachment.getPriority());
                json.put("attachment", a);
            }
        } catch (JSONException e) {
            // put declares JSONException; it is rethrown unchecked so callers need no catch.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static ChatMessage fromJson(JSONObject json) {
        ChatMessage message = new ChatMessage();
        if (json.has("text")) {
            message.put("text", json.optString("text"));
        }
        message.setSenderId(json.has("senderId") ? json.optString("senderId") : null);
        message.setUid(json.has("uid") ? json.optString("uid") : null);
        // Goes to the local field because a Parse object's server date cannot be set; getCreatedAt
        // then returns it.
        if (json.has("createdAt")) {
            message.createdAt = new Date(json.optLong("createdAt"));
        }
        JSONObject a = json.optJSONObject("attachment");
        if (a != null) {
            // A missing url, body or name becomes null, which the Attachment constructor skips. A
            // missing timestamp or priority becomes 0 through optLong and optInt.
            Attachment attachment = new Attachment(a.has("url") ? a.optString("url") : null,
                    a.has("body") ? a.optString("body") : null, a.has("name") ? a.optString("name") : null,
                    a.optLong("timestamp"), a.optInt("priority"));
            // Setting the objectId makes the copy refer to the same server row as the original
            // attachment.
            if (a.has("objectId")) {
                attachment.setObjectId(a.optString("objectId"));
            }
            message.setAttachment(attachment);
        }
        return message;
    }
}
