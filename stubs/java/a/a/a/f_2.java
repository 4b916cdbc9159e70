/* Stand-in for the Fetch2 download library (not served): a client configuration. */
package a.a.a;

import a.a.b.e_2;
import a.a.b.j_2;
import a.a.b.q_2;

import android.content.Context;

public class f_2 {
    public final Context appContext;
    public final String namespace;
    public final int concurrentLimit;
    public final long progressIntervalMillis;
    public final boolean loggingEnabled;
    public final e_2 downloader;
    public final n_2 globalNetworkType;
    public final q_2 logger;
    public final boolean autoStart;
    public final boolean retryOnNetworkGain;
    public final j_2 fileServerDownloader;
    public final boolean hashCheckingEnabled;
    public final boolean fileExistChecksEnabled;
    public final a.a.b.b storageResolver;
    public final p_2 prioritySort;
    public final long activeDownloadsCheckIntervalMillis;
    public final boolean createFileOnEnqueue;
    public final int maxAutoRetryAttempts;
    public final boolean preAllocateFileOnCreation;

    public f_2(Context appContext, String namespace, int concurrentLimit, long progressIntervalMillis,
               boolean loggingEnabled, e_2 downloader, n_2 globalNetworkType, q_2 logger, boolean autoStart,
               boolean retryOnNetworkGain, j_2 fileServerDownloader, boolean hashCheckingEnabled,
               boolean fileExistChecksEnabled, a.a.b.b storageResolver, Object notificationManager,
               Object databaseManager, Object backgroundHandler, p_2 prioritySort, Object internetCheckUrl,
               long activeDownloadsCheckIntervalMillis, boolean createFileOnEnqueue, int maxAutoRetryAttempts,
               boolean preAllocateFileOnCreation, Object fetchHandler, Object extra) {
        this.appContext = appContext;
        this.namespace = namespace;
        this.concurrentLimit = concurrentLimit;
        this.progressIntervalMillis = progressIntervalMillis;
        this.loggingEnabled = loggingEnabled;
        this.downloader = downloader;
        this.globalNetworkType = globalNetworkType;
        this.logger = logger;
        this.autoStart = autoStart;
        this.retryOnNetworkGain = retryOnNetworkGain;
        this.fileServerDownloader = fileServerDownloader;
        this.hashCheckingEnabled = hashCheckingEnabled;
        this.fileExistChecksEnabled = fileExistChecksEnabled;
        this.storageResolver = storageResolver;
        this.prioritySort = prioritySort;
        this.activeDownloadsCheckIntervalMillis = activeDownloadsCheckIntervalMillis;
        this.createFileOnEnqueue = createFileOnEnqueue;
        this.maxAutoRetryAttempts = maxAutoRetryAttempts;
        this.preAllocateFileOnCreation = preAllocateFileOnCreation;
    }
}
