/* Stand-in for the Fetch2 download library (not served): one block of a download. */
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
