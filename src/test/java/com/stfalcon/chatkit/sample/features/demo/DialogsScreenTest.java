package com.stfalcon.chatkit.sample.features.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.model.UserProfile;

import com.melridor.instachat.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;
import com.stfalcon.chatkit.sample.features.demo.custom.layout.CustomLayoutDialogsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The dialogs-list base as a screen uses it: login against the Parse host (bash stubs/hosts.sh)
 * on create, onInit with the user, the rows and their click hooks, the dashboard's double back.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsScreenTest {

    /** A dashboard screen on the base that keeps what reached its hooks. */
    public static class Screen extends CustomLayoutDialogsActivity {
        User user;
        Dialog clicked, longClicked, avatarClicked;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onInit(User currentUser) {
            user = currentUser;
        }

        @Override
        public boolean isDashboard() {
            return true;
        }

        @Override
        public void onDialogClick(Dialog dialog) {
            clicked = dialog;
        }

        @Override
        public void onDialogLongClick(Dialog dialog) {
            longClicked = dialog;
        }

        @Override
        public void onDialogViewClick(View view, Dialog dialog) {
            if (view.getId() == R.id.dialogAvatar) avatarClicked = dialog;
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
        UserProfile stored = ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).getFirst();
        assertNotNull(stored.getString("publicKey"));
        assertNotNull(context.getSharedPreferences("chatkit.prefs", 0).getString("privateKey", null));

        Screen again = open();
        assertEquals(uid, again.user.getId());
        assertEquals(context.getString(R.string.guest), again.user.getName());
        assertEquals(1, ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).count());

        // A returning user whose private key is gone is logged out and the screen closes.
        context.getSharedPreferences("chatkit.prefs", 0).edit().remove("privateKey").commit();
        Screen lost = open();
        assertTrue(lost.isFinishing());
        assertNull(lost.user);
        assertNull(ParseUser.getCurrentUser());
        assertEquals(context.getString(R.string.err_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsShowDialogsWithBadgesAndReportClicks() throws Exception {
        Screen screen = open();
        User other = new User("u2", "Ann", null, true);
        Drawable badge = new ColorDrawable(0xFFFF0000);
        Dialog dialog = new Dialog("u2", "Ann", null, new ArrayList<>(Arrays.asList(other, screen.user)),
                new Message(null, other, "hello", new Date()), 2);
        dialog.setBadge(badge);
        screen.initAdapter(new ArrayList<>(Arrays.asList(dialog)));
        screen.dialogsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.dialogsList.layout(0, 0, 480, 800);

        View row = screen.dialogsList.getChildAt(0);
        TextView name = row.findViewById(R.id.dialogName);
        assertEquals("Ann", name.getText().toString());
        assertSame(badge, name.getCompoundDrawables()[2]);
        assertEquals("hello", ((TextView) row.findViewById(R.id.dialogLastMessage)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.dialogUnreadBubble)).getText().toString());

        row.performClick();
        row.performLongClick();
        row.findViewById(R.id.dialogAvatar).performClick();
        assertSame(dialog, screen.clicked);
        assertSame(dialog, screen.longClicked);
        assertSame(dialog, screen.avatarClicked);
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesTheDashboard() throws Exception {
        Screen screen = open();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(context.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
