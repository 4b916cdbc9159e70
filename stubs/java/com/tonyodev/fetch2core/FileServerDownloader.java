/* Stand-in for the Fetch2 download library (not served): the downloader for files served by another Fetch instance. */
package com.tonyodev.fetch2core;

public interface FileServerDownloader {
}
