/* Stand-in for the Fetch2 download library (not served): the default storage resolver, which keeps partial files under a temp directory. */
package a.a.b;

import android.content.Context;

public class b {
    public final Context context;
    public final String tempDir;

    public b(Context context, String tempDir) {
        this.context = context;
        this.tempDir = tempDir;
    }
}
