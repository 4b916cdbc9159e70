/*
 * Stores an outgoing post locally with likes 0 and broadcasts its JSON to the recipient. It then
 * queues the post as pending and schedules a flush in five seconds. Finally it returns the new row
 * id to the callback as a string.
 */
package app.chat.inbox;

import android.os.AsyncTask;

import com.melridor.instachat.App;

import app.repository.RepositoryCallback;

public class SendMessageTask extends AsyncTask<Void, Void, String> {

	public final ChatRepository repository;
	public final ChatRepository.PendingMessage pending;
	public final String recipientId;
	public final RepositoryCallback callback;

	public SendMessageTask(ChatRepository repository, ChatRepository.PendingMessage pending, String recipientId, RepositoryCallback callback) {
		this.repository = repository;
		this.pending = pending;
		this.recipientId = recipientId;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... voids) {
		pending.message.likes = 0;
		// Setting postId before serializing puts the generated row id into the broadcast JSON.
		pending.message.postId = repository.messageDao.insertMessage(pending.message);
		return App.gson.toJson(pending.message);
	}

	@Override
	protected void onPostExecute(String json) {
		// Queued under its uid until the receiver's echo acknowledges it or the flush saves it.
		repository.pendingMessages.put(pending.message.location, pending);
		ChatRepository.sendBroadcast(repository, json, recipientId);
		// If no echo empties the queue within 5000 ms, the flush saves everything still pending to
		// Parse.
		repository.handler.postDelayed(repository.flushRunnable, 5000);

		if (callback != null) {
			callback.onSuccess(String.valueOf(pending.message.postId));
		}
	}
}
