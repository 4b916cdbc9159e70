/* Stand-in for the Fetch2 download library (not served): the listener told of each download's progress. */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public interface FetchListener {
    void onStarted(Download download, List<? extends DownloadBlock> blocks, int count);

    void onProgress(Download download, long etaMillis, long bytesPerSecond);

    void onError(Download download, Error error, Throwable throwable);

    void onDownloadBlockUpdated(Download download, DownloadBlock block, int count);

    void g(Download download);

    void j(Download download);

    void k(Download download);

    void m(Download download);

    void o(Download download);

    void s(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);
}
