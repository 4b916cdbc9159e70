/*
 * Gives each of these FetchListener callbacks an empty body, so a subclass overrides only the
 * download events it needs and any event it leaves alone has no effect.
 */
package app.chatkit;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public abstract class DownloadListenerAdapter implements FetchListener {


    /**
     * These are empty bodies: a subclass that does not override a callback gets no reaction to
     * that event.
     */
    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> blocks, int count) {

    }

    @Override
    public void onProgress(Download download, long etaMillis, long bytesPerSecond) {

    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {

    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock block, int count) {
    }

    @Override
    public void g(Download download) {

    }

    @Override
    public void j(Download download) {

    }

    @Override
    public void k(Download download) {

    }

    @Override
    public void m(Download download) {

    }

    @Override
    public void o(Download download) {

    }

    @Override
    public void s(Download download) {

    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {

    }
}
