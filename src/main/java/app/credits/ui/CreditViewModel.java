package app.credits.ui;

import app.chat.inbox.MessageStore;
import app.chat.inbox.PreviousBalanceLoadTask;
import app.data.model.HistoryEntry;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Today's credit history: entries from before today are rolled up into one "Previous Balance"
 * entry at the start of today, and the entries since then are observed.
 */
public class CreditViewModel extends ViewModel {

    public final LiveData<List<HistoryEntry>> history;

    public CreditViewModel() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();

        MessageStore store = MessageStore.getInstance();
        new PreviousBalanceLoadTask(store, today).execute();
        history = store.messageDao.loadSince(today);
    }
}
