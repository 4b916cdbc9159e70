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

		final LoadMessageTask task = loadTask;
		app.repository.ChatRepository repository = task.repository.parseApi;
		final Context context = App.appContext;

		// Only chats with a known hash are checked. When hasChanged returns nonzero, the current
		// hash is written under "hash_map.<id>" synchronously with commit.
		if (repository.chatHashes.containsKey(task.chatId)) {
			if (repository.hasChanged(task.chatId, context) != 0) {
				context.getSharedPreferences("chatkit.prefs", 0).edit()
						.putString("hash_map." + task.chatId, repository.getHash(task.chatId))
						.commit();
			}
		}
	}

}
