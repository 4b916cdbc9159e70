/*
 * Shows a short "Downloading..." toast when it is called with a download request.
 */
package app.chatkit;

import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import android.content.Context;
import android.widget.Toast;

public final class DownloadStartHandler implements Func {
    public final Context context;

    public DownloadStartHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void call(Object value) {
        // Any value that is not a Request makes this cast throw ClassCastException before the
        // toast.
        value = (Request) value;
        Toast.makeText(this.context, "Downloading...", Toast.LENGTH_SHORT).show();
    }}
