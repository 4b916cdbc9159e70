/* Stand-in for the Fetch2 download library (not served): the listener told of each download's progress. */
package a.a.a;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public interface k_2 {
    void a(b download, List<? extends DownloadBlock> blocks, int count);

    void b(b download, long etaMillis, long bytesPerSecond);

    void c(b download, d_2 error, Throwable throwable);

    void d(b download, DownloadBlock block, int count);

    void g(b download);

    void j(b download);

    void k(b download);

    void m(b download);

    void o(b download);

    void s(b download);

    void w(b download, boolean waitingOnNetwork);
}
