package app.chat.inbox;

import android.os.AsyncTask;

import app.repository.RepositoryCallback;

/**
 * Passes chatId to deleteByChat, removing local rows only; nothing is deleted on the server.
 */
public class DeleteByIdTask extends AsyncTask<Void, Void, Void> {

	public final ChatRepository repository;
	public final String chatId;
	public final RepositoryCallback callback;

	public DeleteByIdTask(ChatRepository repository, String chatId, RepositoryCallback callback) {
		this.repository = repository;
		this.chatId = chatId;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... voids) {

		// delete from local database
		repository.messageDao.deleteByChat(chatId);

		return null;
	}

	@Override
	protected void onPostExecute(Void empty) {

		if (callback != null) {
			callback.onSuccess(null);
		}
	}
}
