/* Stand-in for the Fetch2 download library (not served): where partial downloads are kept. */
package com.tonyodev.fetch2core;

import android.content.Context;

import java.io.File;

public final class FetchCoreUtils {
    public static String getFileTempDir(Context context) {
        return new File(context.getFilesDir(), "_fetchData/temp").getAbsolutePath();
    }
}
