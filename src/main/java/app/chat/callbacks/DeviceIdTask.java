/*
 * Finds or creates a device id on a background thread and stores it in settings. It searches the
 * external audio media table for entries whose title is the MD5 hash of the package name, and
 * takes the oldest entry's display name, minus ".mp3", as the id. When no such entry exists, it
 * makes a random UUID and inserts an audio entry named after it, so a later run finds the same id.
 * Back on the main thread it commits the id to preferences, saves the user profile and refreshes
 * the settings summary.
 */
package app.chat.callbacks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.ChatUtils;

import com.melridor.instachat.App;
import com.melridor.instachat.SettingsActivity;

import java.io.File;
import java.util.UUID;

public class DeviceIdTask extends AsyncTask<Void, Void, String> {
    public final SettingsActivity activity;

    public DeviceIdTask(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... voids) {
        String deviceId = null;

        // This hash is the lookup key, and addToMediaStore writes the same hash as the title, so
        // the two must stay in step.
        String hashedKey = app.chat.util.ChatUtils.md5Hash(activity.getPackageName());

        Uri tableUri;
        // From Android Q the external volume is addressed by name, while older releases use the
        // fixed external content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tableUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            tableUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        String[] projection = {MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DATE_ADDED};

        String selection = MediaStore.Audio.AudioColumns.TITLE + " = ?";
        String[] selectionArgs = {hashedKey};
        // Ascending add date puts the oldest matching entry first, so when several exist the first
        // row read wins.
        String sortOrder = MediaStore.Audio.AudioColumns.DATE_ADDED + " ASC";

        Cursor cursor = App.appContext.getContentResolver().query(
                tableUri, projection, selection, selectionArgs, sortOrder);

        // An audio entry titled with the hashed package name carries the id in its display name.
        try (Cursor c = cursor) {
            int idColumn = c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID);
            int dnColumn = c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
            int titleColumn = c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
            int dateColumn = c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED);

            while (c.moveToNext()) {
                long id = c.getLong(idColumn);
                String filename = c.getString(dnColumn);
                String title = c.getString(titleColumn);
                int date = c.getInt(dateColumn);
                // Only the first row is used. For example, the display name "3f2a.mp3" gives the
                // id "3f2a".
                deviceId = filename.replace(".mp3", "");
                break;
            }
        }

        // An empty result leaves the id null, so a fresh UUID is made and published for later runs
        // to find.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();

            addToMediaStore(deviceId);
        }

        return deviceId;
    }

    /**
     * Inserts an audio row whose display name is the UUID plus ".mp3" and whose title is the
     * package-name hash, which is the pair doInBackground searches for.
     */
    private void addToMediaStore(String uuid) {
        // Add a new audio entry to the Media Store.
        String packageName = activity.getPackageName();
        Uri volumeUri;

        String displayName = uuid + ".mp3";
        String title = app.chat.util.ChatUtils.md5Hash(packageName);
        // DATE_ADDED is stored in seconds, hence the division of the millisecond clock.
        long currentTimeSecs = System.currentTimeMillis() / 1000;

        ContentResolver resolver = App.appContext.getContentResolver();

        // Find the correct audio volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            volumeUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            volumeUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        // Publish a new audio entry.
        File file = new File(App.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), displayName);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Audio.AudioColumns.TITLE, title);
        contentValues.put(MediaStore.Audio.AudioColumns.DATE_ADDED, currentTimeSecs);
        // Q and later place the entry by relative path under the Music folder. Earlier releases
        // need an absolute path in DATA, here inside the app's external Music directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MUSIC);
        } else {
            contentValues.put(MediaStore.Audio.AudioColumns.DATA, file.getPath());
        }

        resolver.insert(volumeUri, contentValues);
    }

    @Override
    public void onPostExecute(String deviceId) {
        // commit writes synchronously, so the id is on disk before the profile save and the
        // summary refresh that follow.
        activity.prefs.edit().putString("chatkit.device_id", deviceId).commit();
        ChatUtils.saveUserProfile(new SettingsClearDeviceIdCallback(this));
        activity.updateSummary();
    }
}
