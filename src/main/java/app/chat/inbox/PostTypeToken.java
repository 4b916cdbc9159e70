/*
 * Gson type token for Post, used to parse incoming message JSON.
 */
package app.chat.inbox;

import com.google.gson.reflect.TypeToken;

import app.data.model.Post;

public class PostTypeToken extends TypeToken<Post> {

	public PostTypeToken(SyncMessageTask task) {
	}
}
