package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A Lounge post: "text", "likes" (kept by the server), "senderId" (the poster's uid followed by
 * the uids that reposted it) and "createdBy" (the poster's UserProfile).
 */
@ParseClassName("Feed")
public class Feed extends ParseObject {

    public Feed() {
    }
}
