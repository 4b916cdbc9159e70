/*
 * Reads one local post by its numeric row id on a background thread and returns it to the
 * callback, converted to a Parse message.
 */
package app.chat.inbox;

import android.os.AsyncTask;

import app.data.model.Post;
import app.repository.AppUtils;
import app.repository.RepositoryCallback;

public class LoadByIdTask extends AsyncTask<Void, Void, Post> {

	public final ChatRepository repository;
	public final String messageId;
	public final RepositoryCallback callback;

	public LoadByIdTask(ChatRepository repository, String messageId, RepositoryCallback callback) {
		this.repository = repository;
		this.messageId = messageId;
		this.callback = callback;
	}

	@Override
	protected Post doInBackground(Void... voids) {
		// messageId must be a decimal row id, because parseLong throws NumberFormatException
		// otherwise.
		return repository.messageDao.getMessageById(Long.parseLong(messageId));
	}

	@Override
	protected void onPostExecute(final Post localMessage) {

		callback.onSuccess(AppUtils.toParseMessage(localMessage));
	}
}
