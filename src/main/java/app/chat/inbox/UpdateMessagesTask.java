package app.chat.inbox;

import android.os.AsyncTask;

import app.model.ChatMessage;

/**
 * Hands the update loop to database.runInTransaction from a background thread. The runnable
 * reads the same array the caller passed in.
 */
public class UpdateMessagesTask extends AsyncTask<Void, Void, Void> {

	public final ChatRepository repository;
	public final ChatMessage[] messages;
	public final String chatId;
	public final String senderId;

	public UpdateMessagesTask(ChatRepository repository, ChatMessage[] messages, String chatId, String senderId) {
		this.repository = repository;
		this.messages = messages;
		this.chatId = chatId;
		this.senderId = senderId;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		repository.database.runInTransaction(new UpdateMessagesRunnable(this));
		return null;
	}
}
