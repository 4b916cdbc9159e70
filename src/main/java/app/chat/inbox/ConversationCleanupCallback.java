/*
 * Handles the list of server messages fetched for a chat. It deletes them and their attachments
 * from Parse, stores copies not yet held locally in the Room database, and then reports the list
 * to the wrapped callback on the main thread. Errors pass straight through to that callback.
 */
package app.chat.inbox;

import android.os.AsyncTask;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import app.repository.AppUtils;
import app.repository.AttachmentsDeleteCallback;
import app.repository.MessagesDeleteCallback;
import app.repository.RepositoryCallback;
import app.model.Attachment;
import app.model.ChatMessage;

public class ConversationCleanupCallback extends RepositoryCallback {

	public final ChatRepository repository;
	public final String chatId;
	public final String senderId;
	public final RepositoryCallback callback;

	public ConversationCleanupCallback(ChatRepository repository, String chatId, String senderId, RepositoryCallback callback) {
		this.repository = repository;
		this.chatId = chatId;
		this.senderId = senderId;
		this.callback = callback;
	}

	@Override
	public void onError(Exception exception) {
		if (callback != null) {
			callback.onError(exception);
		}
	}

	@Override
	public void onSuccess(final Object obj) {
		final List<ChatMessage> messages = (List<ChatMessage>) obj;
		// An empty list returns without calling the wrapped callback, so a caller waiting on
		// onSuccess gets no reply for it.
		if (messages.isEmpty()) {
			return;
		}

		List<Attachment> attachments = new ArrayList<>();
		for (ChatMessage message : messages) {
			Attachment attachment = message.getAttachment();
			if (attachment != null) {
				attachments.add(attachment);
			}
		}

		// delete processed messages from the server
		ParseObject.deleteAllInBackground(messages, new MessagesDeleteCallback(repository.parseApi, null, messages, chatId));

		// delete associated files from the server
		if (!attachments.isEmpty()) {
			ParseObject.deleteAllInBackground(attachments, new AttachmentsDeleteCallback(repository.parseApi, null, attachments));
		}

		// Save messages in local database
		new AsyncTask<Void, Void, List<ChatMessage>>() {

			@Override
			protected List<ChatMessage> doInBackground(Void... voids) {
				for (ChatMessage message : messages) {
					// The lookup by uid skips messages already stored, so handling the same list
					// twice does not insert duplicate rows.
					if (repository.messageDao.findByUid(message.getUid()) == null) {
						repository.messageDao.insertMessage(AppUtils.toMessageDto(message, chatId, senderId));
					}
				}
				return messages;
			}

			@Override
			protected void onPostExecute(List<ChatMessage> messages) {
				if (callback != null) {
					callback.onSuccess(messages);
				}
			}

		}.execute();
	}
}
