/*
 * Receives the Parse object id after a queued message is saved on the server, and starts a
 * background task that writes that id into the matching local post.
 */
package app.chat.inbox;

import app.repository.RepositoryCallback;

public class ChatIdCallback extends RepositoryCallback {

	public final ChatRepository repository;
	public final ChatRepository.PendingMessage pending;

	public ChatIdCallback(ChatRepository repository, ChatRepository.PendingMessage pending) {
		this.repository = repository;
		this.pending = pending;
	}

	@Override
	public void onSuccess(Object obj) {
		String objectId = (String) obj;
		new ChatIdSaveTask(this, objectId).execute();
	}
}
