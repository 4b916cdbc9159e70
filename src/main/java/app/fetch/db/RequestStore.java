package app.fetch.db;

/**
 * Data access for the download requests table.
 */
public interface RequestStore {
}
