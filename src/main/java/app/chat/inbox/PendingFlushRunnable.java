/*
 * Delayed job that saves the repository's still-queued messages to Parse through flushPending.
 */
package app.chat.inbox;

public class PendingFlushRunnable implements Runnable {

	public final ChatRepository repository;

	public PendingFlushRunnable(ChatRepository repository) {
		this.repository = repository;
	}

	@Override
	public void run() {
		repository.flushPending();
	}
}
