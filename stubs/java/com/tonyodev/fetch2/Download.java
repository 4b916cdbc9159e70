/* Stand-in for the Fetch2 download library (not served): a download and its state. */
package com.tonyodev.fetch2;

public interface Download {
}
