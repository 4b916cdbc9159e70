/*
 * Reads a chat's newest local post and its local message count in the background. It then queries
 * the Parse chat object by id and hands both, with an MD5 hash of the post's author field, to
 * ChatUpdateCallback, which reports back through LoadTaskCallback.
 */
package app.chat.inbox;

import android.os.AsyncTask;

import com.parse.ParseQuery;

import app.data.model.Post;
import app.repository.AppUtils;
import app.repository.ChatUpdateCallback;
import app.model.Chat2;
import app.model.ChatMessage;
import app.chat.util.ChatUtils;

public class LoadMessageTask extends AsyncTask<Void, Void, Object[]> {

	public final ChatRepository repository;
	public final String chatId;

	public LoadMessageTask(ChatRepository repository, String chatId) {
		this.repository = repository;
		this.chatId = chatId;
	}

	@Override
	protected Object[] doInBackground(Void... voids) {
		Post message = repository.messageDao.getLatestByChat(chatId);
		int count = repository.messageDao.countByChat(chatId);

		// Both results travel in one Object array; the count is boxed to Integer here and unboxed
		// by the cast in onPostExecute.
		return new Object[]{ message, count};
	}

	@Override
	protected void onPostExecute(Object[] messageWithCount) {
		Post message = (Post) messageWithCount[0];
		int count = (int) messageWithCount[1];

		app.repository.ChatRepository parseApi = repository.parseApi;

		final ChatMessage lastMessage = AppUtils.toParseMessage(message);
		// With no local post, the literal text "null" is sent as the hash.
		String lastMessageHash = message != null ? ChatUtils.md5Hash(message.author) : "null";
		LoadTaskCallback loadTaskCallback = new LoadTaskCallback(this);
		ParseQuery query = ParseQuery.getQuery(Chat2.class);
		query.whereEqualTo("objectId", chatId);
		// CACHE_ELSE_NETWORK answers from the local query cache when one exists, so the chat
		// object can be older than the server copy.
		query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
		query.getFirstInBackground(new ChatUpdateCallback(parseApi, chatId, lastMessageHash, count, lastMessage, loadTaskCallback));
	}
}
