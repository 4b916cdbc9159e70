package app.chat.inbox;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.melridor.instachat.App;
import com.melridor.instachat.core.AppDatabase;

import app.chat.inbox.dao.HistoryDao;
import app.data.model.HistoryEntry;

/**
 * Process-wide singleton over the history DAO; the instance is created on the first getInstance
 * call.
 */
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

    /**
     * Holder idiom: the JVM initialises this class once, and thread-safely, on first access, so
     * only one store ever exists.
     */
    public static class InstanceHolder {
        public static final MessageStore instance = new MessageStore();
    }

    public LiveData<Integer> getMessages() {
        return messageDao.sumValues();
    }

    public void clearAll(final HistoryEntry ...ms) {
		new AsyncTask<Void, Void, Void>() {

	        @Override
	        protected Void doInBackground(Void... voids) {
				database.callback(new BulkInsertTask(this));
				return null;
			}

	    }.execute();
    }
}
