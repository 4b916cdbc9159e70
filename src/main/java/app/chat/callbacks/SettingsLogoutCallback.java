/*
 * Finishes a logout after the repository call succeeds. It notifies local listeners, clears the
 * in-memory user id and caches, wipes stored profile data and closes every activity in the task.
 * On failure it only turns the settings controls back on.
 */
package app.chat.callbacks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.repository.AppUtils;
import app.repository.ChatRepository;
import app.repository.RepositoryCallback;
import app.repository.UserRepository;
import app.chat.util.ChatUtils;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.SettingsActivity;

public class SettingsLogoutCallback extends RepositoryCallback {

    private final SettingsActivity activity;

    public SettingsLogoutCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        SettingsActivity.setControlsEnabled(activity, true);
    }

    @Override
    public void onSuccess(Object object) {
        activity.logout();
        // Sent as a local broadcast, so only receivers in this app get it.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("com.melridor.instachat.DELETE_ACCT"));

        ChatKit chatKit = ChatKit.InstanceHolder.INSTANCE;
        // In-memory state is reset here, along with the chat hash and key maps and the cached
        // profiles.
        chatKit.currentUserId = null;

        ChatRepository cr = ChatRepository.ChatRepositoryHolder.instance;
        cr.chatHashes.clear();
        cr.chatKeys.clear();
        UserRepository.InstanceHolder.INSTANCE.usersByUid.clear();

        // Controls stay off because the screen is about to close.
        SettingsActivity.setControlsEnabled(activity, false);

        // Putting null removes each key. commit writes synchronously, so the values are gone
        // before finishAffinity runs.
        activity.prefs.edit()
                .putString("chatkit.photo", null)
                .putString("chatkit.name", null)
                .putString("chatkit.age", null)
                .putString("chatkit.location", null)
                .putString("chatkit.zodiac", null)
                .putString("chatkit.interests", null)
                .putString("chatkit.pet", null)
                .putString("chatkit.fruit", null)
                .putString("chatkit.tagline", null)
                .putString("chatkit.device_id", null)
                .putString("xmpp.password", null)
                .commit();

        // Two more preference files are cleared completely, also with commit.
        ChatUtils.getPrefs(activity.getApplicationContext()).edit().clear().commit();
        AppUtils.getCreditsPrefs(activity.getApplicationContext()).edit().clear().commit();

        // Finishes this activity and the ones below it in the task.
        activity.finishAffinity();
    }
}
