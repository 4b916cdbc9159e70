/*
 * Shows the retry error message as a short toast when it is called with a download Error.
 */
package app.chatkit;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

import android.content.Context;
import android.widget.Toast;

import com.melridor.instachat.R;

public final class RetryErrorHandler implements Func {
    public final Context context;

    public RetryErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void call(Object value) {
        // Any value that is not an Error makes this cast throw ClassCastException before the
        // toast.
        value = (Error) value;
        Toast.makeText(this.context, R.string.err_retry, Toast.LENGTH_SHORT).show();
    }}
