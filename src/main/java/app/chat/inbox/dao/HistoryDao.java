/*
 * Declares the history table operations: insert returning the row id, a live sum of values, live
 * and one-shot date-range loads, and deletion before a date.
 */
package app.chat.inbox.dao;

import app.data.model.HistoryEntry;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

public interface HistoryDao {

    long insert(HistoryEntry entry);

    LiveData<Integer> sumValues();

    LiveData<List<HistoryEntry>> loadSince(Date sinceDate);

    List<HistoryEntry> loadBefore(Date beforeDate);

    void deleteBefore(Date beforeDate);
}
