package app.fetch.db;

import app.fetch.DownloadError;
import app.fetch.EnqueueAction;
import app.fetch.NetworkType;
import app.fetch.Priority;

import e.w.e_2;
import e.w.f_2;
import e.w.l_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps DownloadRequest objects onto the `requests` table. Each adapter's bind indexes must follow
 * the column order of the SQL string its c() returns, so adding or moving a column means editing
 * both together.
 */
public final class RequestDao implements RequestStore {
    public final RequestConverters converters = new RequestConverters();
    public final l_2 database;
    public final f_2<DownloadRequest> insertionAdapter;
    public final e_2<DownloadRequest> deletionAdapter;
    public final e_2<DownloadRequest> updateAdapter;

    public RequestDao(l_2 database) {
        this.database = database;
        // Only namespace, url, file and tag are checked for null. Priority, error, networkType and
        // enqueueAction are dereferenced directly, so they must be set before a request is
        // inserted. Headers, status and extras go through the converters.
        insertionAdapter = new f_2(database) {
            @Override
            public void e(e.y.a.f_2 statement, Object item) {
                DownloadRequest request = (DownloadRequest) item;
                statement.r0(1, request.id);
                String namespace = request.namespace;
                if (namespace == null) {
                    statement.J(2);
                } else {
                    statement.t(2, namespace);
                }
                String url = request.url;
                if (url == null) {
                    statement.J(3);
                } else {
                    statement.t(3, url);
                }
                String file = request.file;
                if (file == null) {
                    statement.J(4);
                } else {
                    statement.t(4, file);
                }
                statement.r0(5, request.group);
                Priority priority = request.priority;
                statement.r0(6, priority.value);
                statement.t(7, RequestDao.this.converters.fromHeaders(request.headers));
                statement.r0(8, request.downloaded);
                statement.r0(9, request.total);
                statement.r0(10, RequestDao.this.converters.fromStatus(request.status));
                DownloadError error = request.error;
                statement.r0(11, error.value);
                NetworkType networkType = request.networkType;
                statement.r0(12, networkType.value);
                statement.r0(13, request.created);
                String tag = request.tag;
                if (tag == null) {
                    statement.J(14);
                } else {
                    statement.t(14, tag);
                }
                EnqueueAction enqueueAction = request.enqueueAction;
                statement.r0(15, enqueueAction.value);
                statement.r0(16, request.identifier);
                // The boolean is stored as 1 or 0.
                statement.r0(17, request.downloadOnEnqueue ? 1 : 0);
                statement.t(18, RequestDao.this.converters.fromExtras(request.extras));
                statement.r0(19, request.autoRetryMaxAttempts);
                statement.r0(20, request.autoRetryAttempts);
            }

            @Override
            public String c() {
                // With OR ABORT, a row whose `_id` collides with an existing key fails the
                // statement instead of overwriting that row.
                return "INSERT OR ABORT INTO `requests` (`_id`,`_namespace`,`_url`,`_file`,`_group`,`_priority`,`_headers`,`_written_bytes`,`_total_bytes`,`_status`,`_error`,`_network_type`,`_created`,`_tag`,`_enqueue_action`,`_identifier`,`_download_on_enqueue`,`_extras`,`_auto_retry_max_attempts`,`_auto_retry_attempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only the id is bound; every other field of the passed request is ignored.
        deletionAdapter = new e_2(database) {
            @Override
            public void e(e.y.a.f_2 statement, Object item) {
                statement.r0(1, ((DownloadRequest) item).id);
            }

            @Override
            public String c() {
                return "DELETE FROM `requests` WHERE `_id` = ?";
            }
        };
        // Binds the same 20 values as the insert, in the same order, plus the key for the WHERE
        // clause.
        updateAdapter = new e_2(database) {
            @Override
            public void e(e.y.a.f_2 statement, Object item) {
                DownloadRequest request = (DownloadRequest) item;
                statement.r0(1, request.id);
                String namespace = request.namespace;
                if (namespace == null) {
                    statement.J(2);
                } else {
                    statement.t(2, namespace);
                }
                String url = request.url;
                if (url == null) {
                    statement.J(3);
                } else {
                    statement.t(3, url);
                }
                String file = request.file;
                if (file == null) {
                    statement.J(4);
                } else {
                    statement.t(4, file);
                }
                statement.r0(5, request.group);
                Priority priority = request.priority;
                statement.r0(6, priority.value);
                statement.t(7, RequestDao.this.converters.fromHeaders(request.headers));
                statement.r0(8, request.downloaded);
                statement.r0(9, request.total);
                statement.r0(10, RequestDao.this.converters.fromStatus(request.status));
                DownloadError error = request.error;
                statement.r0(11, error.value);
                NetworkType networkType = request.networkType;
                statement.r0(12, networkType.value);
                statement.r0(13, request.created);
                String tag = request.tag;
                if (tag == null) {
                    statement.J(14);
                } else {
                    statement.t(14, tag);
                }
                EnqueueAction enqueueAction = request.enqueueAction;
                statement.r0(15, enqueueAction.value);
                statement.r0(16, request.identifier);
                statement.r0(17, request.downloadOnEnqueue ? 1 : 0);
                statement.t(18, RequestDao.this.converters.fromExtras(request.extras));
                statement.r0(19, request.autoRetryMaxAttempts);
                statement.r0(20, request.autoRetryAttempts);
                // WHERE clause key
                statement.r0(21, request.id);
            }

            @Override
            public String c() {
                // Index 1 sets `_id` to the same value as the WHERE key at index 21, so the row
                // keeps its id. With OR REPLACE, SQLite drops any other row that a uniqueness
                // constraint would clash with, instead of failing.
                return "UPDATE OR REPLACE `requests` SET `_id` = ?,`_namespace` = ?,`_url` = ?,`_file` = ?,`_group` = ?,`_priority` = ?,`_headers` = ?,`_written_bytes` = ?,`_total_bytes` = ?,`_status` = ?,`_error` = ?,`_network_type` = ?,`_created` = ?,`_tag` = ?,`_enqueue_action` = ?,`_identifier` = ?,`_download_on_enqueue` = ?,`_extras` = ?,`_auto_retry_max_attempts` = ?,`_auto_retry_attempts` = ? WHERE `_id` = ?";
            }
        };
        new AtomicBoolean(false);
    }
}
