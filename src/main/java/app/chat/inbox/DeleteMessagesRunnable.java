/*
 * Transaction body for DeleteMessagesTask: it converts each message in the task's array to a local
 * post row and deletes that row through the DAO.
 */
package app.chat.inbox;

import app.repository.AppUtils;
import app.model.ChatMessage;

public class DeleteMessagesRunnable implements Runnable {

	public final DeleteMessagesTask task;

	public DeleteMessagesRunnable(DeleteMessagesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		for (ChatMessage m : task.messages) {
			task.repository.messageDao.deleteMessage(AppUtils.toMessageDto(m, task.chatId, task.senderId));
		}
	}
}
