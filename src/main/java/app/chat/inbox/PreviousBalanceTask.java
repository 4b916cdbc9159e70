/*
 * Run by PreviousBalanceLoadTask inside one database transaction, it takes the store and cutoff
 * date from that task, sums the earlier entries through sumOf, deletes them and inserts the total
 * dated at the cutoff.
 */
package app.chat.inbox;

import app.data.model.HistoryEntry;

import java.util.List;

public class PreviousBalanceTask implements Runnable {
    public final PreviousBalanceLoadTask task;

    public PreviousBalanceTask(PreviousBalanceLoadTask task) {
        this.task = task;
    }

    // Replaces all entries before the date with a single carried-over balance entry.
    @Override public void run() {
        List<HistoryEntry> balances = task.store.messageDao.loadBefore(task.date);
        Integer sum = task.store.sumOf(balances);
        task.store.messageDao.deleteBefore(task.date);
        task.store.messageDao.insert(new HistoryEntry("Previous Balance", null, sum, task.date));
    }
}
