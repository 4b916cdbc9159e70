package app.chat.inbox;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melridor.instachat.App;
import com.parse.ParseObject;

import app.data.model.Post;
import app.repository.MessageDeleteCallback;
import app.repository.RepositoryCallback;
import app.model.ChatMessage;

public class DeleteMessageTask extends AsyncTask<Void, Void, Post> {

	public final ChatRepository repository;
	public final String messageId;
	public final String parseObjectId;
	public final RepositoryCallback callback;
	public final String recipientId;

	public DeleteMessageTask(ChatRepository repository, String messageId, String parseObjectId, RepositoryCallback callback, String recipientId) {
		this.repository = repository;
		this.messageId = messageId;
		this.parseObjectId = parseObjectId;
		this.callback = callback;
		this.recipientId = recipientId;
	}

	@Override
	protected Post doInBackground(Void... voids) {

		// The local row is deleted first. The returned Post keeps its fields for the server delete
		// and the broadcast.
		Post message = repository.messageDao.getMessageById(Long.parseLong(messageId));
		if (message == null) {
			// The row is already gone, so there is nothing to delete.
			return null;
		}
		repository.messageDao.deleteMessage(message);

		return message;
	}

	@Override
	protected void onPostExecute(Post message) {
		if (message == null) {
			// No row, so no Parse id to delete on the server and nothing to broadcast; the message
			// is gone as asked.
			if (callback != null) {
				callback.onSuccess(null);
			}
			return;
		}

		// delete message from the server
		if (!TextUtils.isEmpty(message.title)) {
			// title holds the Parse id stored by ChatIdSaveTask. An empty title means the post was
			// never saved there, so no server delete is issued.
			ParseObject.createWithoutData(ChatMessage.class, message.title)
					.deleteInBackground(new MessageDeleteCallback(repository.parseApi, callback));
		}

		// broadcast deleted message
		message.likes = 3; // deleted
		// Receivers treat likes 3 as a deletion and remove their local copy, as SyncMessageTask
		// shows.
		String json = App.gson.toJson(message);
		ChatRepository.sendBroadcast(repository, json, recipientId);

		// broadcast result
		if (callback != null) {
			// Success is reported without waiting for the server delete.
			callback.onSuccess(null);
		}
	}
}
