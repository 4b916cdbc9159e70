/*
 * Holds one mutable row, with a public field for each column. Priority, Status, NetworkType,
 * DownloadError and EnqueueAction wrap int values. RequestConverters turns the headers map and
 * extras into JSON text.
 */
package app.fetch.db;

import app.fetch.DownloadError;
import app.fetch.EnqueueAction;
import app.fetch.Extras;
import app.fetch.NetworkType;
import app.fetch.Priority;
import app.fetch.Status;

import java.util.Map;

/**
 * One row of the requests table.
 */
public class DownloadRequest {
    public int id;
    public String namespace;
    public String url;
    public String file;
    public int group;
    public Priority priority;
    public Map<String, String> headers;
    public long downloaded;
    public long total;
    public Status status;
    public DownloadError error;
    public NetworkType networkType;
    public long created;
    public String tag;
    public EnqueueAction enqueueAction;
    public long identifier;
    public boolean downloadOnEnqueue;
    public Extras extras;
    public int autoRetryMaxAttempts;
    public int autoRetryAttempts;
}
