/* Stand-in for the Fetch2 download library (not served): the downloader over HttpURLConnection. */
package a.a.a;

import com.tonyodev.fetch2core.Downloader;

public class m_2 implements Downloader {
    public final Downloader.FileDownloaderType fileDownloaderType;

    public m_2(Downloader.FileDownloaderType fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }
}
