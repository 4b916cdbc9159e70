/* Stand-in for the Fetch2 download library (not served): the default storage resolver, which keeps partial files under a temp directory. */
package com.tonyodev.fetch2core;

import android.content.Context;

public class DefaultStorageResolver {
    public final Context context;
    public final String defaultTempDir;

    public DefaultStorageResolver(Context context, String defaultTempDir) {
        this.context = context;
        this.defaultTempDir = defaultTempDir;
    }
}
