/*
 * Saves the picked option when a dialog item is chosen. The index is stored 1-based under
 * "chatkit.fruit", and the pick time goes into the user prefs. The profile is then saved and the
 * callback is notified with null.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.melridor.instachat.App;
import com.melridor.instachat.UsersActivity;

import app.repository.ValueCallback;
import app.util.ChatUtils;

public class FruitPickListener implements DialogInterface.OnClickListener {

    public final ValueCallback callback;

    public FruitPickListener(UsersActivity activity, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the value is stored before the callback runs; for
        // example, item 0 is stored as "1".
        App.prefs.edit().putString("chatkit.fruit", String.valueOf(which + 1)).commit();
        ChatUtils.getUserPrefs().prefs.edit()
                .putLong("fruit_updated", System.currentTimeMillis())
                .apply();
        ChatUtils.saveUserProfile(null);

        // The callback is used without a null check, so it must be non-null.
        callback.onResult(null);
    }
}
