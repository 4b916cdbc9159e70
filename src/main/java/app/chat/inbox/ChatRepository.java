/*
 * Singleton hub for chat messages that owns the Room message DAO, a local broadcast channel and a
 * queue of sent messages awaiting an echo. Outgoing messages and counts leave as SEND_MSG
 * broadcasts. An incoming RECV_MSG is either a whole number, which is posted to the listening view
 * model as a count, or message JSON, which is handed to SyncMessageTask. Messages still queued
 * when the delayed flush runs are saved to Parse instead.
 */
package app.chat.inbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melridor.instachat.App;
import com.melridor.instachat.core.AppDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

import app.chat.inbox.dao.InboxDao;
import app.data.model.Post;
import app.data.model.Tag;
import app.messages.MessagesViewModel;
import app.repository.LiveQueryBase;
import app.repository.MessageSaveCallback;
import app.model.ChatMessage;

public class ChatRepository extends LiveQueryBase {

	public final app.repository.ChatRepository parseApi;
	public final AppDatabase database;
	public final InboxDao messageDao;
	public final LocalBroadcastManager localBroadcastManager;
	public final Handler handler;
	public final Runnable flushRunnable;
	/**
	 * Keyed by message uid (the post's location), and insertion order sets the order in which
	 * flushPending saves them.
	 */
	public final Map<String, PendingMessage> pendingMessages;

	public MessagesViewModel eventListener;
	public boolean hasPending;

	private ChatRepository() {
		parseApi = app.repository.ChatRepository.ChatRepositoryHolder.instance;
		database = AppDatabase.getInstance(App.appContext);
		messageDao = database.messageDao();
		localBroadcastManager = LocalBroadcastManager.getInstance(App.appContext);
		// A Handler built without a looper uses the constructing thread's looper, so the flush
		// runs on the thread that first touched the holder.
		handler = new Handler();
		pendingMessages = new LinkedHashMap<>();
		flushRunnable = new PendingFlushRunnable(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melridor.instachat.RECV_MSG");
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	public static class RepositoryHolder {
		public static final ChatRepository INSTANCE = new ChatRepository();
	}

	public static void sendBroadcast(ChatRepository repository, String json, String recipientId) {
		Intent intent = new Intent("com.melridor.instachat.SEND_MSG");
		intent.putExtra("msg", json);
		intent.putExtra("to", recipientId);
		repository.localBroadcastManager.sendBroadcast(intent);
	}

	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			String from = intent.getStringExtra("from");

			// Accepts an optional minus followed by digits with no leading zero, or a lone 0: "12"
			// and "-3" are counts, while "007" or any JSON falls through to the message branch.
			if (msg.matches("-?[1-9]\\d*|0")) {
				// received a count for the chat 'from'
				if (eventListener != null) {
					eventListener.events.postValue(new Tag(from, Integer.parseInt(msg)));
				}
			} else {
				// received a message from client
				new SyncMessageTask(ChatRepository.this, msg, from).execute();
			}
		}
	};

	/**
	 * Copies each post's body into its request as chatId, starts the Parse save, then empties the
	 * queue so a later flush does not save the same messages again.
	 */
	public final void flushPending() {
		for (PendingMessage pendingMessage : pendingMessages.values()) {
			ChatIdCallback callback = new ChatIdCallback(this, pendingMessage);
			pendingMessage.request.put("chatId", pendingMessage.message.body);
			pendingMessage.request.saveInBackground(new MessageSaveCallback(parseApi, callback, pendingMessage.request));
			hasPending = true;
		}
		pendingMessages.clear();
	}

	public void broadcastMessage(String receiverId, int count) {

		Intent intent = new Intent("com.melridor.instachat.SEND_MSG");
		String msg = String.valueOf(count);
		intent.putExtra("msg", msg);
		intent.putExtra("to", receiverId);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Pairs the local post with the Parse object that is saved for it if no echo arrives.
	 */
	public class PendingMessage {

		public Post message;
		public ChatMessage request;

		public PendingMessage(Post message, ChatMessage request) {
			this.message = message;
			this.request = request;
		}
	}
}
