/*
 * Copies the editable profile fields from the locally built user onto the stored profile fetched
 * for it, then hands the result to repository.saveUser with the same callback. Some fields are
 * always overwritten and others only when the new value is present. A failed fetch is logged and
 * reaches the caller as an error, and nothing is saved.
 */
package app.repository;

import android.util.Log;

import app.model.UserProfile;
import com.parse.GetCallback;
import com.parse.ParseException;

import java.util.Set;

import org.json.JSONArray;

public class ProfileUpdateCallback implements GetCallback<UserProfile> {
    private final UserRepository repository;
    /**
     * Package-visible, like callback, holding the new values to copy.
     */
    final UserProfile user;
    final RepositoryCallback callback;

    public ProfileUpdateCallback(UserRepository repository, UserProfile user, RepositoryCallback callback) {
        this.repository = repository;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void done(UserProfile profile, ParseException exception) {
        if (exception == null) {

            // Copy the profile attributes onto the existing user
            profile.setName(user.getName());
            // Name, photo and bio are copied without a null check, unlike location, interests and
            // deviceId below.
            profile.setPhoto(user.getPhoto());
            profile.setBio(user.getBio());

            // getAge returns a primitive int, so an age is always written.
            int age = user.getAge();
            profile.put("age", age);

            String location = user.getLocation();
            // A null location leaves the stored value as it was.
            if (location != null) {
                profile.put("location", location);
            }

            Set<String> interests = user.getInterests();
            if (interests != null) {
                // The set becomes a JSON array in the set's iteration order. For example,
                // {"music", "chess"} becomes a two-element array.
                profile.put("interests", new JSONArray(interests));
            }

            String deviceId = user.getDeviceId();
            if (deviceId != null) {
                profile.put("deviceId", deviceId);
            }

            // Saving and reporting the outcome are left to saveUser.
            repository.saveUser(profile, callback);
        } else {
            Log.w("UserRepository", "Error updating profile", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
