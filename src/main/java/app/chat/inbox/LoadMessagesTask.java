/*
 * Loads one page of a chat's local posts on a background thread and returns them, as Parse
 * messages, to the callback on the main thread.
 */
package app.chat.inbox;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.model.Post;
import app.repository.AppUtils;
import app.repository.RepositoryCallback;
import app.model.ChatMessage;

public class LoadMessagesTask extends AsyncTask<Void, Void, List<ChatMessage>> {

	public final ChatRepository repository;
	public final Date date;
	public final String chatId;
	/**
	 * Passed straight to the DAO as the page size.
	 */
	public final int limit;
	public final RepositoryCallback callback;

	public LoadMessagesTask(ChatRepository repository, Date date, String chatId, int limit, RepositoryCallback callback) {
		this.repository = repository;
		this.date = date;
		this.chatId = chatId;
		this.limit = limit;
		this.callback = callback;
	}

	@Override
	protected List<ChatMessage> doInBackground(Void... voids) {

		List<ChatMessage> messages = new ArrayList<>();
		List<Post> entries;

		// pagination: get a page of previous messages when passing date, start from last otherwise
		if (date != null) {
			entries = repository.messageDao.getMessagesBefore(chatId, date, limit);
		} else {
			entries = repository.messageDao.getLatestMessages(chatId, limit);
		}
		// Each post is converted one to one, so the list keeps the DAO's order and size; an empty
		// page gives an empty list, not null.
		for (Post dto : entries) {
			messages.add(AppUtils.toParseMessage(dto));
		}

		return messages;
	}

	@Override
	protected void onPostExecute(List<ChatMessage> localMessages) {

		// return loaded messages
		if (callback != null) {
			callback.onSuccess(localMessages);
		}
	}
}
