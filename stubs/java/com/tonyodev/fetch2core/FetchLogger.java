/* Stand-in for the Fetch2 download library (not served): the default logger, with its switch and its tag. */
package com.tonyodev.fetch2core;

public class FetchLogger implements Logger {
    public boolean enabled;
    public String tag;

    public FetchLogger(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
