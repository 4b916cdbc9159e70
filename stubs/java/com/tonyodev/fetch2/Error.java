/* Stand-in for the Fetch2 download library (not served): why a download failed. */
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN
}
