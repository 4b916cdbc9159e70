/*
 * Transaction body for SaveMessagesTask: it converts each message in the task's array to a local
 * post row and inserts that row through the DAO.
 */
package app.chat.inbox;

import app.repository.AppUtils;
import app.model.ChatMessage;

public class SaveMessagesRunnable implements Runnable {

	public final SaveMessagesTask task;

	public SaveMessagesRunnable(SaveMessagesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		for (ChatMessage m : task.messages) {
			task.repository.messageDao.insertMessage(AppUtils.toMessageDto(m, task.chatId, task.senderId));
		}
	}
}
