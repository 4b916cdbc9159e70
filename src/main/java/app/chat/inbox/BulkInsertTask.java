/*
 * Inserts each entry of one batch, one at a time, through its store's message DAO on the calling
 * thread.
 */
package app.chat.inbox;

import app.data.model.HistoryEntry;

public class BulkInsertTask implements Runnable {
    public final MessageStore.Batch batch;

    public BulkInsertTask(MessageStore.Batch batch) {
        this.batch = batch;
    }

    @Override
    public void run() {
        for (HistoryEntry entry : batch.getEntries()) {
            batch.store().messageDao.insert(entry);
        }
    }
}
