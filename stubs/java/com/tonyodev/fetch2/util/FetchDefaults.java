/* Stand-in for the Fetch2 download library (not served): its defaults. */
package com.tonyodev.fetch2.util;

import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

/**
 * Defaults; the file-server downloader here is empty, unlike Fetch2's.
 */
public final class FetchDefaults {
    public static final Logger defaultLogger = new FetchLogger(false, "fetch2");
    public static final FileServerDownloader defaultFileServerDownloader = new FileServerDownloader() {
    };
    public static final PrioritySort defaultPrioritySort = PrioritySort.ASC;
}
