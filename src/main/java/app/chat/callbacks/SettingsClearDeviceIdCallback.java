package app.chat.callbacks;

import app.repository.RepositoryCallback;

public class SettingsClearDeviceIdCallback extends RepositoryCallback {
    private final DeviceIdTask settingsHolder;

    public SettingsClearDeviceIdCallback(DeviceIdTask settingsHolder) {
        this.settingsHolder = settingsHolder;
    }

    @Override
    public void onError(Exception e) {
        // Only a failure clears the stored device id. apply writes it in the background.
        settingsHolder.activity.prefs.edit().putString("chatkit.device_id", null).apply();
    }
}
