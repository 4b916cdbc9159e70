/* Stand-in for the Fetch2 download library (not served): the downloader over HttpURLConnection. */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

public class HttpUrlConnectionDownloader implements Downloader {
    public final Downloader.FileDownloaderType fileDownloaderType;

    public HttpUrlConnectionDownloader(Downloader.FileDownloaderType fileDownloaderType) {
        this.fileDownloaderType = fileDownloaderType;
    }
}
