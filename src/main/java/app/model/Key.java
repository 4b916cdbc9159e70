package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A member's copy of a chat key: "chatId", "userId" and "key" (the chat key encrypted with that
 * member's public key).
 */
@ParseClassName("Key")
public class Key extends ParseObject {

    public Key() {
    }
}
