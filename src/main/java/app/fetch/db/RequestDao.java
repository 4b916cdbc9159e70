/*
 * Builds three Room statement adapters for DownloadRequest rows: insert, delete by id, and
 * full-row update by id. Each adapter pairs a fixed SQL string with a bind method that fills its
 * placeholders from the request's fields. Headers, status and extras pass through the shared
 * RequestConverters instance. Priority, error, network type and enqueue action are stored as their
 * value fields. The adapters are created once in the constructor around the given database and
 * exposed as public fields.
 */
package app.fetch.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Maps DownloadRequest objects onto the `requests` table. Each adapter's bind indexes must follow
 * the column order of the SQL string its createQuery() returns, so adding or moving a column means editing
 * both together.
 */
public final class RequestDao implements RequestStore {
    /**
     * Shared by the insert and update binders, so both write the same encoding for headers, status
     * and extras.
     */
    public final RequestConverters converters = new RequestConverters();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DownloadRequest> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<DownloadRequest> deletionAdapter;
    public final EntityDeletionOrUpdateAdapter<DownloadRequest> updateAdapter;

    public RequestDao(RoomDatabase database) {
        this.database = database;
        // Binds twenty values. The text columns namespace, url, file and tag get SQL NULL when the
        // field is null, while headers and extras always bind a converter string.
        insertionAdapter = new EntityInsertionAdapter<DownloadRequest>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadRequest request) {
                statement.bindLong(1, request.id);
                String namespace = request.namespace;
                if (namespace == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, namespace);
                }
                String url = request.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String file = request.file;
                if (file == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, file);
                }
                statement.bindLong(5, request.group);
                // The priority, error, networkType and enqueueAction fields must be non-null,
                // since their value field is read directly.
                statement.bindLong(6, request.priority.value);
                statement.bindString(7, RequestDao.this.converters.fromHeaders(request.headers));
                statement.bindLong(8, request.downloaded);
                statement.bindLong(9, request.total);
                statement.bindLong(10, RequestDao.this.converters.fromStatus(request.status));
                statement.bindLong(11, request.error.value);
                statement.bindLong(12, request.networkType.value);
                statement.bindLong(13, request.created);
                String tag = request.tag;
                if (tag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tag);
                }
                statement.bindLong(15, request.enqueueAction.value);
                statement.bindLong(16, request.identifier);
                // The boolean is stored as 1 for true and 0 for false.
                statement.bindLong(17, request.downloadOnEnqueue ? 1 : 0);
                statement.bindString(18, RequestDao.this.converters.fromExtras(request.extras));
                statement.bindLong(19, request.autoRetryMaxAttempts);
                statement.bindLong(20, request.autoRetryAttempts);
            }

            @Override
            public String createQuery() {
                // With OR ABORT, inserting a row whose _id already exists fails the statement
                // instead of overwriting the existing row.
                return "INSERT OR ABORT INTO `requests` (`_id`,`_namespace`,`_url`,`_file`,`_group`,`_priority`,`_headers`,`_written_bytes`,`_total_bytes`,`_status`,`_error`,`_network_type`,`_created`,`_tag`,`_enqueue_action`,`_identifier`,`_download_on_enqueue`,`_extras`,`_auto_retry_max_attempts`,`_auto_retry_attempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only the id is bound, so every other field of the passed request is ignored when
        // deleting.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadRequest>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadRequest request) {
                statement.bindLong(1, request.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `requests` WHERE `_id` = ?";
            }
        };
        // Binds the same twenty values in the same order as the insert binder, then the id again
        // as placeholder 21. Changing one binder without the other makes the two statements write
        // different columns.
        updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadRequest>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadRequest request) {
                statement.bindLong(1, request.id);
                String namespace = request.namespace;
                if (namespace == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, namespace);
                }
                String url = request.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String file = request.file;
                if (file == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, file);
                }
                statement.bindLong(5, request.group);
                statement.bindLong(6, request.priority.value);
                statement.bindString(7, RequestDao.this.converters.fromHeaders(request.headers));
                statement.bindLong(8, request.downloaded);
                statement.bindLong(9, request.total);
                statement.bindLong(10, RequestDao.this.converters.fromStatus(request.status));
                statement.bindLong(11, request.error.value);
                statement.bindLong(12, request.networkType.value);
                statement.bindLong(13, request.created);
                String tag = request.tag;
                if (tag == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, tag);
                }
                statement.bindLong(15, request.enqueueAction.value);
                statement.bindLong(16, request.identifier);
                statement.bindLong(17, request.downloadOnEnqueue ? 1 : 0);
                statement.bindString(18, RequestDao.this.converters.fromExtras(request.extras));
                statement.bindLong(19, request.autoRetryMaxAttempts);
                statement.bindLong(20, request.autoRetryAttempts);
                // WHERE clause key
                statement.bindLong(21, request.id);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values conflict with a unique constraint on another
                // row, SQLite deletes that row rather than failing. _id is set to the same id the
                // WHERE clause matches, so the key itself never changes.
                return "UPDATE OR REPLACE `requests` SET `_id` = ?,`_namespace` = ?,`_url` = ?,`_file` = ?,`_group` = ?,`_priority` = ?,`_headers` = ?,`_written_bytes` = ?,`_total_bytes` = ?,`_status` = ?,`_error` = ?,`_network_type` = ?,`_created` = ?,`_tag` = ?,`_enqueue_action` = ?,`_identifier` = ?,`_download_on_enqueue` = ?,`_extras` = ?,`_auto_retry_max_attempts` = ?,`_auto_retry_attempts` = ? WHERE `_id` = ?";
            }
        };
    }
}
