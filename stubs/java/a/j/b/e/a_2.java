/* Stand-in for the Fetch2 download library (not served): where partial downloads are kept. */
package a.j.b.e;

import android.content.Context;

import java.io.File;

public final class a_2 {
    public static String z(Context context) {
        return new File(context.getFilesDir(), "_fetchData/temp").getAbsolutePath();
    }
}
