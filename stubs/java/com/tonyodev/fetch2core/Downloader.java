/* Stand-in for the Fetch2 download library (not served): a downloader, and how it fetches a file. */
package com.tonyodev.fetch2core;

public interface Downloader {
    enum FileDownloaderType {
        SEQUENTIAL
    }
}
