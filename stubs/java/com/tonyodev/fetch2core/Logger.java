/* Stand-in for the Fetch2 download library (not served): the logger. */
package com.tonyodev.fetch2core;

public interface Logger {
    void setEnabled(boolean enabled);
}
