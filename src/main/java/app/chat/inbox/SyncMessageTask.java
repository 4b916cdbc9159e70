package app.chat.inbox;

import android.os.AsyncTask;

import com.melridor.instachat.App;

import app.data.model.Post;
import app.data.model.Tag;

/**
 * Applies message JSON received by broadcast: it acknowledges a pending send, applies a deletion,
 * or stores a new message.
 */
public class SyncMessageTask extends AsyncTask<Void, Void, Void> {

	public final ChatRepository repository;
	public final String json;
	public final String senderId;

	public SyncMessageTask(ChatRepository repository, String json, String senderId) {
		this.repository = repository;
		this.json = json;
		this.senderId = senderId;
	}

	@Override
	protected Void doInBackground(Void... voids) {

		// parse message and check if this is local
		Post message = App.gson.fromJson(json, new PostTypeToken(this).getType());

		// location serves as the message uid for both lookups.
		ChatRepository.PendingMessage pending =  repository.pendingMessages.get(message.location);
		Post local = repository.messageDao.findByUid(message.location);

		// A match is a queued outgoing message coming back. It leaves the queue, the delayed flush
		// stops once nothing is left, and the local row gets likes 2.
		if (pending != null) {

			repository.pendingMessages.remove(message.location);
			if (repository.pendingMessages.isEmpty()) {
				repository.handler.removeCallbacks(repository.flushRunnable);
			}

			if (local != null) {
				local.likes = 2;
				repository.messageDao.updateMessage(local);
			}
		} else {

			if (message.likes == 3) { // deleted
				if (local != null) {
					repository.messageDao.deleteMessage(local);
				}

			} else { // new received message
				if (local == null) {
					// Reset to 0 so the sender's row id is not reused locally.
					message.postId = 0L;
					repository.messageDao.insertMessage(message);
					if (repository.eventListener != null) {
						repository.eventListener.events.postValue(new Tag(senderId, 100));
					}

					// Sent back to the sender as the delivery receipt. A uid already stored is not
					// sent back, so an echo never bounces between the two sides.
					ChatRepository.sendBroadcast(repository, json, senderId);
				}
			}
		}
		return null;
	}
}
