package app.repository;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.UserProfile;
import com.melridor.chatkit.ChatKit;
import com.stfalcon.chatkit.sample.common.data.model.User;

import org.robolectric.RuntimeEnvironment;

/**
 * Connects the tests to the Parse host started by stubs/hosts.sh through ChatKit.init, and waits
 * for callbacks, which arrive on the main looper.
 */
final class ParseHost {

    static void init() {
        ChatKit.init(RuntimeEnvironment.getApplication());
    }

    /** A callback that keeps what it got. */
    static class Result extends RepositoryCallback {
        boolean done;
        Object data;
        Exception error;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(Exception error) {
            this.error = error;
            done = true;
        }

        /** Waits for the outcome and returns the data of a success. */
        Object get() throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            if (error != null) {
                throw error;
            }
            return data;
        }
    }

    /** Logs in a new anonymous user, as a first start does; returns its id. */
    static String login() throws Exception {
        init();
        Result result = new Result();
        com.parse.ParseUser.logOut();
        com.parse.ParseAnonymousUtils.logIn(new LoginCallback(AuthRepository.InstanceHolder.INSTANCE, result));
        return (String) result.get();
    }

    /** Saves a new profile as the app does, through UserRepository.saveUser. */
    static UserProfile saveProfile(String uid, String name, String deviceId) throws Exception {
        UserProfile profile = new UserProfile(new User(uid, name, null, false));
        if (deviceId != null) {
            profile.put("deviceId", deviceId);
        }
        profile.setACL(UserRepository.InstanceHolder.INSTANCE.createPublicAcl());
        Result saved = new Result();
        UserRepository.InstanceHolder.INSTANCE.saveUser(profile, saved);
        saved.get();
        return profile;
    }
}
