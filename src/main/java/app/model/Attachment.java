package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A file sent with a message: its URL, a label, its name, a number (the time or the size) and a
 * priority.
 */
@ParseClassName("Attachment")
public class Attachment extends ParseObject {

    public Attachment() {
    }

    public Attachment(String url, String body, String name, long timestamp, int priority) {
        if (url != null) {
            put("url", url);
        }
        if (body != null) {
            put("body", body);
        }
        if (name != null) {
            put("name", name);
        }
        put("timestamp", timestamp);
        put("priority", priority);
    }

    public String getUrl() {
        return getString("url");
    }

    public String getBody() {
        return getString("body");
    }

    public long getTimestamp() {
        return getLong("timestamp");
    }

    public int getPriority() {
        return getInt("priority");
    }
}
