package app.repository;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.model.*;
import com.melridor.instachat.R;
import com.parse.Parse;
import com.parse.ParseObject;
import com.stfalcon.chatkit.sample.common.data.model.User;

import org.robolectric.RuntimeEnvironment;

/**
 * Connects the tests to the Parse host started by stubs/hosts.sh, the way ChatKit.init does,
 * and waits for callbacks, which arrive on the main looper.
 */
final class ParseHost {

    static void init() {
        Context app = RuntimeEnvironment.getApplication();
        ParseObject.registerSubclass(Attachment.class);
        ParseObject.registerSubclass(Chat2.class);
        ParseObject.registerSubclass(Feed.class);
        ParseObject.registerSubclass(Key.class);
        ParseObject.registerSubclass(ChatMessage.class);
        ParseObject.registerSubclass(UserProfile.class);
        ParseObject.registerSubclass(Score.class);
        ParseObject.registerSubclass(Spam.class);
        ParseObject.registerSubclass(Report.class);
        Parse.initialize(new Parse.Configuration.Builder(app)
                .applicationId(app.getString(R.string.app_id))
                .server(app.getString(R.string.api_url))
                .build());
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
