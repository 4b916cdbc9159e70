package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A game score: "value" and "user", the player's UserProfile.
 */
@ParseClassName("Score")
public class Score extends ParseObject {

    public Score() {
    }

    public Score(int value, UserProfile user) {
        put("value", value);
        if (user != null) {
            put("user", user);
        }
    }
}
