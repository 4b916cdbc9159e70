/* Stand-in for the Fetch2 download library (not served): a client configuration. */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

import android.content.Context;

public class FetchConfiguration {
    public final Context appContext;
    public final String namespace;
    public final int concurrentLimit;
    public final long progressIntervalMillis;
    public final boolean loggingEnabled;
    public final Downloader downloader;
    public final NetworkType globalNetworkType;
    public final Logger logger;
    public final boolean autoStart;
    public final boolean retryOnNetworkGain;
    public final FileServerDownloader fileServerDownloader;
    public final boolean hashCheckingEnabled;
    public final boolean fileExistChecksEnabled;
    public final DefaultStorageResolver storageResolver;
    public final PrioritySort prioritySort;
    public final long activeDownloadsCheckIntervalMillis;
    public final boolean createFileOnEnqueue;
    public final int maxAutoRetryAttempts;
    public final boolean preAllocateFileOnCreation;

    /**
     * The Object arguments (notification manager, database manager, background handler, internet
     * check URL, fetch handler, extra) are accepted and dropped here. Fetch's own configuration
     * keeps each of them as a property.
     */
    public FetchConfiguration(Context appContext, String namespace, int concurrentLimit, long progressIntervalMillis,
               boolean loggingEnabled, Downloader downloader, NetworkType globalNetworkType, Logger logger, boolean autoStart,
               boolean retryOnNetworkGain, FileServerDownloader fileServerDownloader, boolean hashCheckingEnabled,
               boolean fileExistChecksEnabled, DefaultStorageResolver storageResolver, Object notificationManager,
               Object databaseManager, Object backgroundHandler, PrioritySort prioritySort, Object internetCheckUrl,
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
