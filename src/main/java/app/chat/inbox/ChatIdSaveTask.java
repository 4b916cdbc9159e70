package app.chat.inbox;

import android.os.AsyncTask;

import app.data.model.Post;

/**
 * After the server save succeeds, this stores the returned chat id in the local post's title and
 * sets likes to 1.
 */
public class ChatIdSaveTask extends AsyncTask<Void, Void, Void> {

	public final String chatId;

	public final ChatIdCallback outer;

	public ChatIdSaveTask(ChatIdCallback outer, String chatId) {
		this.outer = outer;
		this.chatId = chatId;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		Post message = outer.repository.messageDao.getMessageById(outer.pending.message.postId);
		message.title = chatId;
		message.likes = 1;
		outer.repository.messageDao.updateMessage(message);

		return null;
	}
}
