package app.chatkit;

import a.a.a.q_2;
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
        // Any payload of another type fails here with a ClassCastException before the toast is
        // shown.
        value = (q_2) value;
        Toast.makeText(this.context, "Downloading...", Toast.LENGTH_SHORT).show();
    }}
