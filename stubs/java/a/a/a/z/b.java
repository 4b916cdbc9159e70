/* Stand-in for the Fetch2 download library (not served): its defaults. */
package a.a.a.z;

import a.a.a.p_2;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

public final class b {
    public static final Logger g = new FetchLogger(false, "fetch2");
    public static final FileServerDownloader f = new FileServerDownloader() {
    };
    public static final p_2 c_3 = p_2.ASC;
}
