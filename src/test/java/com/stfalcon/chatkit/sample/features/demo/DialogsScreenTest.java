/*
 * Drives CustomLayoutDialogsActivity's start-up through a Screen subclass that keeps the user
 * handed to onInit. open sets up a Screen, then lets the main looper run until onInit has fired or
 * the screen is finishing, giving up after 20 seconds. setUp logs the Parse user out, so each
 * test's first open takes the new-user path. The first test chains the new, returning and lost-key
 * cases on one account; the second checks the double back.
 */
package com.stfalcon.chatkit.sample.features.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.model.UserProfile;

import com.melridor.instachat.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.User;
import com.stfalcon.chatkit.sample.features.demo.custom.layout.CustomLayoutDialogsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The dialogs-list base as a screen uses it: login against the Parse host (bash stubs/hosts.sh)
 * on create, onInit with the user, the dashboard's double back.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsScreenTest {

    /** A dashboard screen on the base that keeps the user handed to onInit. */
    public static class Screen extends CustomLayoutDialogsActivity {
        /**
         * Null until onInit runs; open polls it to know when login has finished.
         */
        User user;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so it is in force while the base's
            // onCreate runs.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onInit(User currentUser) {
            user = currentUser;
        }

        @Override
        public boolean isDashboard() {
            // Returning true turns on the double-back exit checked below.
            return true;
        }

        /**
         * Left empty because the tests never click a dialog.
         */
        @Override
        public void onDialogClick(Dialog dialog) {
        }

        @Override
        public void onDialogLongClick(Dialog dialog) {
        }

        @Override
        public void onDialogViewClick(View view, Dialog dialog) {
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ParseUser.logOut();
    }

    private Screen open() throws InterruptedException {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // Stops once the user is set, once the screen finishes (the lost-key case), or at the
        // deadline. On a timeout, user stays null and the asserts that follow fail.
        while (screen.user == null && !screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen;
    }

    @Test
    public void newAndReturningUserLogIn() throws Exception {
        Screen first = open();
        String uid = ParseUser.getCurrentUser().getObjectId();
        assertEquals(uid, first.user.getId());
        assertEquals(context.getString(R.string.guest), first.user.getName());
        // The new user's profile is stored on the host with its uid and a public key, while the
        // private key is kept only in the local chatkit.prefs.
        UserProfile stored = ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).getFirst();
        assertNotNull(stored.getString("publicKey"));
        assertNotNull(context.getSharedPreferences("chatkit.prefs", 0).getString("privateKey", null));

        // The Parse user from the first open is still logged in, so this is the returning path.
        // The count of 1 below shows no second profile was made.
        Screen again = open();
        assertEquals(uid, again.user.getId());
        assertEquals(context.getString(R.string.guest), again.user.getName());
        assertEquals(1, ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).count());

        // A returning user whose private key is gone is logged out and the screen closes.
        context.getSharedPreferences("chatkit.prefs", 0).edit().remove("privateKey").commit();
        // With the private key removed, login should log the user out and close the screen before
        // onInit runs.
        Screen lost = open();
        assertTrue(lost.isFinishing());
        assertNull(lost.user);
        assertNull(ParseUser.getCurrentUser());
        assertEquals(context.getString(R.string.err_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesTheDashboard() throws Exception {
        Screen screen = open();
        screen.onBackPressed();
        // The first back press only shows the press_exit toast.
        assertFalse(screen.isFinishing());
        assertEquals(context.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
        // Pressed straight after the first one, well within two seconds.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
