/*
 * Runs after the chat update for a LoadMessageTask succeeds. When the Parse-side repository holds
 * a hash for the chat and reports that it changed, the hash is written to shared preferences under
 * "hash_map." plus the chat id.
 */
package app.chat.inbox;

import android.content.Context;

import com.melridor.instachat.App;

import app.repository.RepositoryCallback;

public class LoadTaskCallback extends RepositoryCallback {

	public final LoadMessageTask loadTask;

	public LoadTaskCallback(LoadMessageTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void onSuccess(Object obj) {

		app.repository.ChatRepository repository = loadTask.repository.parseApi;
		final Context context = App.appContext;

		if (repository.chatHashes.containsKey(loadTask.chatId)) {
			if (repository.hasChanged(loadTask.chatId, context) != 0) {
				context.getSharedPreferences("chatkit.prefs", Context.MODE_PRIVATE).edit()
						.putString("hash_map." + loadTask.chatId, repository.getHash(loadTask.chatId))
						.commit();
			}
		}
	}

}
