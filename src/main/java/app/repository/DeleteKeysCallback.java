/*
 * First step of a two-step key removal: receives the Keys found by a query and deletes all of them
 * in one background call. ChatDeleteKeysCallback gets the list, the repository and the caller's
 * callback to finish the job. A failed query is logged and reported, and nothing is deleted.
 */
package app.repository;

import android.util.Log;

import app.model.Key;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class DeleteKeysCallback implements FindCallback<Key> {
	public final ChatRepository chatRepository;
	public final RepositoryCallback callback;

	public DeleteKeysCallback(ChatRepository chatRepository, RepositoryCallback callback) {
		this.chatRepository = chatRepository;
		this.callback = callback;
	}

	@Override
	public void done(List<Key> list, ParseException e) {

		if (e == null) {
			ParseObject.deleteAllInBackground(list, new ChatDeleteKeysCallback(chatRepository, callback, list));
		} else {
			Log.w("ChatRepository", "Error deleting keys", e);
			if (callback != null) {
				callback.onError(e);
			}
		}
	}
}
