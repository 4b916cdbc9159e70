/*
 * Singleton access to the history table. It exposes a live sum of the stored values, and clearAll
 * runs a Batch that writes the given entries in a single transaction on a background thread.
 */
package app.chat.inbox;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.melridor.instachat.App;
import com.melridor.instachat.core.AppDatabase;

import app.chat.inbox.dao.HistoryDao;
import app.data.model.HistoryEntry;

import java.util.Arrays;
import java.util.List;

public class MessageStore {

    public final AppDatabase database;
    public final HistoryDao messageDao;

    private MessageStore() {
        database = AppDatabase.getInstance(App.appContext);
        messageDao = database.historyDao();
    }

    public static MessageStore getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final MessageStore instance = new MessageStore();
    }

    /**
     * Returns the DAO's LiveData, so observers receive a new total whenever Room sees the table
     * change.
     */
    public LiveData<Integer> getMessages() {
        return messageDao.sumValues();
    }

    public void clearAll(final HistoryEntry ...ms) {
		// The varargs arrive as an array that Batch keeps by reference; with no arguments the
		// batch is empty.
		new Batch(ms).execute();
    }

    /**
     * Sums the values of the given entries; an empty list gives 0.
     */
    public Integer sumOf(List<HistoryEntry> entries) {
        int sum = 0;
        for (HistoryEntry entry : entries) {
            sum += entry.value;
        }
        return sum;
    }

    /**
     * Inserts its entries in one transaction, off the main thread.
     */
    public class Batch extends AsyncTask<Void, Void, Void> {

        public final HistoryEntry[] entries;

        public Batch(HistoryEntry[] entries) {
            this.entries = entries;
        }

        public Iterable<HistoryEntry> getEntries() {
            return Arrays.asList(entries);
        }

        /**
         * Lets code that holds only the batch reach the enclosing store and its database.
         */
        public MessageStore store() {
            return MessageStore.this;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            database.runInTransaction(new BulkInsertTask(this));
            return null;
        }
    }
}
