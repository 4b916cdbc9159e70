/*
 * Plain holder for one row of the history table. The four-argument constructor leaves rowId and
 * status at 0, so inserting such an entry lets the database assign the id.
 */
package app.data.model;

import java.util.Date;

public class HistoryEntry {

    public long rowId;

    public String description;
    public String category;
    public int value;
    public Date createdAt;
    public int status;

    public HistoryEntry() {}

    public HistoryEntry(String description, String category, int value, Date createdAt) {
        this.description = description;
        this.category = category;
        this.value = value;
        this.createdAt = createdAt;
    }
}
