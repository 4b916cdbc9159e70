/*
 * Transaction body for UpdateMessagesTask: it converts each message in the task's array to a local
 * post row and updates that row through the DAO.
 */
package app.chat.inbox;

import app.repository.AppUtils;
import app.model.ChatMessage;

public class UpdateMessagesRunnable implements Runnable {

	public final UpdateMessagesTask task;

	public UpdateMessagesRunnable(UpdateMessagesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		for (ChatMessage m : task.messages) {
			task.repository.messageDao.updateMessage(AppUtils.toMessageDto(m, task.chatId, task.senderId));
		}
	}
}
