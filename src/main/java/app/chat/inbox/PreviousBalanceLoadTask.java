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
        // The work itself runs in one transaction as a PreviousBalanceTask, which reads this task's
        // store and date.
        store.database.runInTransaction(new PreviousBalanceTask(this));
        return null;
    }
}
