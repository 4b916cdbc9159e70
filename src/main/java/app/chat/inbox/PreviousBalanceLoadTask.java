package app.chat.inbox;

import android.os.AsyncTask;

import java.util.Date;

/**
 * Carries the store and cut-off date for PreviousBalanceTask. No progress or result is reported.
 */
public class PreviousBalanceLoadTask extends AsyncTask<Void, Void, Void> {

    public final MessageStore store;
    public final Date date;

    public PreviousBalanceLoadTask(MessageStore store, Date date) {
        this.store = store;
        this.date = date;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The work itself is handed to n as a PreviousBalanceTask, which reads this task's store
        // and date.
        store.database.n(new PreviousBalanceTask(this));
        return null;
    }
}
