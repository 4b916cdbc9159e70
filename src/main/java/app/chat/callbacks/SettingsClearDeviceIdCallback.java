/*
 * If the repository call fails, the stored device id preference is cleared.
 */
package app.chat.callbacks;

import app.repository.RepositoryCallback;

public class SettingsClearDeviceIdCallback extends RepositoryCallback {
    private final DeviceIdTask task;

    public SettingsClearDeviceIdCallback(DeviceIdTask task) {
        this.task = task;
    }

    @Override
    public void onError(Exception e) {
        // Putting null removes the key. apply writes in the background.
        task.activity.prefs.edit().putString("chatkit.device_id", null).apply();
    }
}
