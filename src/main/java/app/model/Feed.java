package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.stfalcon.chatkit.sample.common.data.model.Message;

import java.util.Arrays;

/**
 * A Lounge post: "text", "likes" (kept by the server), "senderId" (the poster's uid followed by
 * the uids that reposted it) and "createdBy" (the poster's UserProfile).
 */
@ParseClassName("Feed")
public class Feed extends ParseObject {

    public Feed() {
    }

    /** A new post of the message, by its author, created by the profile with that object id. */
    public Feed(Message message, String profileId) {
        put("text", message.getText().toString());
        put("senderId", Arrays.asList(message.getUser().getId()));
        put("createdBy", ParseObject.createWithoutData(UserProfile.class, profileId));
    }
}
