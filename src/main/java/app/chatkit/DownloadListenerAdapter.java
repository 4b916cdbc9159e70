package app.chatkit;

import a.a.a.b;
import a.a.a.d_2;
import a.a.a.k_2;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Every callback is a no-op, so subclasses override only the events they handle.
 */
public abstract class DownloadListenerAdapter implements k_2 {


    @Override
    public void a(b download, List<? extends DownloadBlock> blocks, int count) {

    }

    @Override
    public void b(b download, long firstValue, long secondValue) {

    }

    @Override
    public void c(b download, d_2 error, Throwable throwable) {

    }

    @Override
    public void d(b download, DownloadBlock block, int count) {
    }

    @Override
    public void g(b download) {

    }

    @Override
    public void j(b download) {

    }

    @Override
    public void k(b download) {

    }

    @Override
    public void m(b download) {

    }

    @Override
    public void o(b download) {

    }

    @Override
    public void s(b download) {

    }

    @Override
    public void w(b download, boolean flag) {

    }
}
