package app.chat.inbox;

import android.os.AsyncTask;

import app.data.model.Post;

/**
 * After the server save succeeds, this stores the returned Parse id in the local post's title and
 * sets likes to 1.
 */
public class ChatIdSaveTask extends AsyncTask<Void, Void, Void> {

	public final String objectId;

	public final ChatIdCallback callback;

	public ChatIdSaveTask(ChatIdCallback callback, String objectId) {
		this.callback = callback;
		this.objectId = objectId;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		Post message = callback.repository.messageDao.getMessageById(callback.pending.message.postId);
		message.title = objectId;
		message.likes = 1;
		callback.repository.messageDao.updateMessage(message);

		return null;
	}
}
