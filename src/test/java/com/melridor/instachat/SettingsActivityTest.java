/*
 * Robolectric tests of the settings tab against the Parse and XMPP hosts. setUp logs out so every
 * test begins without a user. open builds the activity and waits until the server profile carries
 * the device id stored in prefs. click, confirm and edit drive preferences and their dialogs,
 * idling the main looper after each step so posted work runs before the asserts. The tests cover
 * text edits with the spam check, the pages and links, theme switching, logout and account
 * deletion.
 */
package com.melridor.instachat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

import app.model.Chat2;
import app.model.Feed;
import app.model.Key;
import app.model.Score;
import app.model.UserProfile;
import app.repository.AppUtils;
import app.repository.UserRepository;
import app.xmpp.XmppConnection;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.service.XmppService;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings tab against the Parse and XMPP hosts started by {@code bash stubs/hosts.sh}. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Application context, used for files, resources, system services and the shared preferences
     * checked after logout.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test starts as a first start; Parse keeps its user across the tests of a run. */
    @Before
    public void setUp() {
        ParseUser.logOut();
    }

    /**
     * Polls done for up to 20 seconds. Each round runs 10 ms of looper time and sleeps 50 ms so
     * network callbacks can land.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
    }

    /**
     * Returns null instead of throwing when no profile with that uid is found or the query fails,
     * so callers can poll until the profile appears.
     */
    private static UserProfile profile(String uid) {
        try {
            return ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).getFirst();
        } catch (Exception e) {
            return null;
        }
    }

    /** The tab as the app opens it: logged in, with the device id on the server profile. */
    private SettingsActivity open() throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        await(() -> activity.getCurrentUser() != null);
        String uid = activity.getCurrentUser().getId();
        // The device id is written to the server in the background, so this waits until the server
        // profile's deviceId equals the one in prefs.
        await(() -> {
            UserProfile profile = profile(uid);
            return profile != null && activity.prefs.getString("chatkit.device_id", "").equals(profile.getString("deviceId"));
        });
        // The device-id preference's summary shows the stored id.
        assertEquals(activity.prefs.getString("chatkit.device_id", null), activity.fragment.findPreference("chatkit.device_id").getSummary());
        return activity;
    }

    /**
     * Idling after the click lets any dialog or handler the preference posted run before the
     * caller inspects the screen.
     */
    private static void click(SettingsActivity activity, String key) {
        activity.fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of whichever dialog was shown last.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the preference's edit dialog and presses OK. */
    private static void edit(SettingsActivity activity, String key, String text) {
        click(activity, key);
        // androidx preference fragments add their edit dialogs under this tag.
        DialogFragment dialog = (DialogFragment) activity.fragment.getFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText(text);
        // A text field, so the keyboard offers text.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).getInputType() & InputType.TYPE_MASK_CLASS);
        confirm();
    }

    @Test
    public void nameEditIsSavedAndSpamIsRefused() throws Exception {
        SettingsActivity activity = open();
        String uid = activity.getCurrentUser().getId();

        // The 27-character name is cut to its first 20 characters: "Alice " (6) + "Liddell " (14)
        // + "of " (17) + "Won" (20).
        edit(activity, "chatkit.name", "Alice Liddell of Wonderland");
        // The field stops at 20 characters.
        assertEquals("Alice Liddell of Won", activity.fragment.findPreference("chatkit.name").getSummary());
        // The server copy is saved in the background, so it is polled for.
        await(() -> "Alice Liddell of Won".equals(profile(uid).getName()));

        // The word list comes with the first-run download.
        Files.copy(Paths.get("stubs/downloads/assets/spam.txt"), new File(context.getFilesDir(), "spam.txt").toPath());
        // With the word list in place, this tagline is refused: an err_text toast is shown and the
        // pref stays unset.
        edit(activity, "chatkit.tagline", "Win at the casino");
        assertEquals(context.getString(R.string.err_text), ShadowToast.getTextOfLatestToast());
        assertNull(activity.prefs.getString("chatkit.tagline", null));
        edit(activity, "chatkit.tagline", "Down the rabbit hole");
        // Checked with contains rather than equals, since the bio may hold more than the tagline.
        await(() -> profile(uid).getBio().contains("Down the rabbit hole"));
    }

    @Test
    public void entriesOpenPagesInterestsAndMiscellaneousLinks() throws Exception {
        SettingsActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        // Each page opens an AlertDialog whose custom container holds a WebView on the asset file
        // of the same name; OK closes it before the next page.
        for (String page : new String[] {"about", "privacy"}) {
            click(activity, page);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            WebView view = (WebView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
            assertEquals("file:///android_asset/" + page + ".html", shadowOf(view).getLastLoadedUrl());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        click(activity, "credits");
        // Credits is started for a result, so it is read from the started-for-result queue.
        ShadowActivity.IntentForResult credits = shadow.getNextStartedActivityForResult();
        assertEquals("com.melridor.instachat.CreditsActivity", credits.intent.getComponent().getClassName());

        click(activity, "chatkit.interests");
        ShadowActivity.IntentForResult interests = shadow.getNextStartedActivityForResult();
        // The picker is built from the exact intent the settings screen sent, items 0 and 2 are
        // ticked and done returns RESULT_OK.
        InterestsActivity picker = Robolectric.buildActivity(InterestsActivity.class, interests.intent).setup().get();
        ListView list = picker.findViewById(R.id.interests);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        picker.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not deliver results between activities on its own, so the picker's
        // result intent is handed back by hand.
        shadow.receiveResult(interests.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        String[] all = context.getResources().getStringArray(R.array.interest_list);
        String uid = activity.getCurrentUser().getId();
        // The server list must hold exactly the two picked interests, in any order.
        await(() -> {
            List<Object> saved = profile(uid).getList("interests");
            return saved != null && saved.size() == 2 && saved.containsAll(Arrays.asList(all[0], all[2]));
        });

        // "More" opens BasePreferenceActivity's miscellaneous preferences.
        click(activity, "more");
        MiscellaneousActivity misc = Robolectric.buildActivity(MiscellaneousActivity.class, shadow.getNextStartedActivity()).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) misc.getFragmentManager().getFragments().get(0);
        // Each pair is a preference key and the data URI its click must start.
        String[][] links = {
                {"rateit_pref", "market://details?id=com.melridor.instachat"},
                {"getmore_pref", "market://search?q=pub:studio.example"},
                {"readtut_pref", "http://www.studio.example/android/tutorials/instachat/"}};
        for (String[] link : links) {
            android.preference.Preference preference = fragment.findPreference(link[0]);
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            // The links are started through the application context, so they are read from the
            // application's shadow, not the activity's.
            assertEquals(link[1], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        }
        // Marks external storage as mounted so src.zip can be written there; success is shown by
        // the toast and a non-empty file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.preference.Preference source = fragment.findPreference("srccode_pref");
        source.getOnPreferenceClickListener().onPreferenceClick(source);
        await(() -> "src.zip saved to SD card".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "src.zip").length() > 0);
    }

    @Test
    public void themeChoiceRecreatesTheScreenInIt() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity light = controller.get();
        await(() -> light.getCurrentUser() != null);
        ((ListPreference) light.fragment.findPreference("chatkit.theme")).setValue("1");
        shadowOf(Looper.getMainLooper()).idle();
        // The controller now holds a new activity instance, whose theme maps appBackground to the
        // dark background color.
        assertNotSame(light, controller.get());
        TypedValue background = new TypedValue();
        controller.get().getTheme().resolveAttribute(R.attr.appBackground, background, true);
        assertEquals(R.color.app_background_dark, background.resourceId);
        assertEquals("Dark", controller.get().fragment.findPreference("chatkit.theme").getSummary());
    }

    @Test
    public void logoutLeavesAFreshAnonymousUser() throws Exception {
        SettingsActivity activity = open();
        String uid = activity.getCurrentUser().getId();
        // A name is set first so the logout has a stored pref to clear.
        edit(activity, "chatkit.name", "Bob");

        click(activity, "logout");
        await(activity::isFinishing);
        // After logout there is no Parse user, no ChatKit user id, no name or device id in prefs,
        // and the "chatkit.prefs" file is empty.
        assertNull(ParseUser.getCurrentUser());
        assertNull(ChatKit.InstanceHolder.INSTANCE.currentUserId);
        assertNull(activity.prefs.getString("chatkit.name", null));
        assertNull(activity.prefs.getString("chatkit.device_id", null));
        assertTrue(context.getSharedPreferences("chatkit.prefs", 0).getAll().isEmpty());

        // Opening again creates a new anonymous user, whose name shows as the guest string.
        SettingsActivity again = open();
        assertNotEquals(uid, again.getCurrentUser().getId());
        assertEquals(context.getString(R.string.guest), again.fragment.findPreference("chatkit.name").getSummary());
    }

    @Test
    public void deleteAccountRemovesScoresFeedsKeysChatsAndXmppAccount() throws Exception {
        SettingsActivity activity = open();
        String uid = activity.getCurrentUser().getId();
        // One object of each kind that deletion should remove or change is created for this user:
        // a score, a feed post, a key and a two-member chat. All are saved with the repository's
        // public ACL.
        UserProfile me = profile(uid);
        Feed feed = new Feed();
        feed.put("text", "hi");
        feed.put("createdBy", me);
        Key key = new Key();
        key.put("userId", uid);
        key.put("chatId", "chat");
        Chat2 chat = new Chat2();
        chat.put("userIds", Arrays.asList(uid, "other"));
        for (ParseObject object : Arrays.asList(new Score(7, me), feed, key, chat)) {
            object.setACL(UserRepository.InstanceHolder.INSTANCE.createPublicAcl());
            object.save();
        }
        // The XMPP service is started by hand; its connection is then followed until it is
        // authenticated.
        ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
        XmppConnection xmpp = service.get().xmppConnection;
        // The first connect registers the new account; the tabs' CONNECT logs it in.
        AppUtils.sendConnectBroadcast(context);
        await(() -> xmpp.connection.isAuthenticated());

        // Offline, the confirmation only says so.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. Clearing it makes the device offline
        // for the next confirmation.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, "delete_account");
        confirm();
        // Offline, the confirmation only shows err_network. The network is restored before the
        // real attempt.
        assertEquals(context.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        click(activity, "delete_account");
        confirm();
        // Deletion finishes the screen and disconnects XMPP. A fresh login failing shows the
        // server account is gone.
        await(activity::isFinishing);
        await(() -> !xmpp.connection.isConnected());
        assertFalse("the XMPP account is gone", xmpp.connectAndLogin());
        service.destroy();

        // On Parse, the profile, scores, feeds and keys are gone. The shared chat survives with
        // only the other member left.
        assertNull(profile(uid));
        assertEquals(0, ParseQuery.getQuery(Score.class).whereEqualTo("user", me).count());
        assertEquals(0, ParseQuery.getQuery(Feed.class).whereEqualTo("createdBy", me).count());
        assertEquals(0, ParseQuery.getQuery(Key.class).whereEqualTo("userId", uid).count());
        assertEquals(Arrays.asList("other"), ParseQuery.getQuery(Chat2.class).get(chat.getObjectId()).getUserIds());
    }
}
