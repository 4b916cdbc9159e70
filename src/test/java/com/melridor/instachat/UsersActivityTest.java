/*
 * Robolectric tests of the launcher's user list against the Parse host and the downloads host.
 * Before and after each test, freshStart clears the cached prefs, setup flags, the last-load time
 * and the stored history. Each test then behaves as a first start of the app. profile stores
 * publicly readable profiles whose names and ids carry a per-test tag, so rows from other runs on
 * the shared server are told apart. open presets the disclaimer and fruit prefs and waits for the
 * list. rows lays the list out at a fixed size so names, row and badge read what is on screen. The
 * tests cover first-run dialogs and credits, the search quota, filters and sorting, row and avatar
 * clicks, and tab navigation.
 */
package com.melridor.instachat;

import static com.melridor.instachat.AppTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.chat.inbox.MessageStore;
import app.data.model.HistoryEntry;
import app.data.model.UserSearchCriteria;
import app.dialog.ProfileDialog;
import app.dialog.SearchDialog;
import app.model.Report;
import app.model.Spam;
import app.model.UserProfile;
import app.repository.AddDeviceIdCallback;
import app.repository.AppUtils;
import app.repository.RepositoryCallback;
import app.repository.UserRepository;
import app.util.AppPrefs;
import app.util.ChatUtils;
import app.util.UserPrefs;

import com.google.android.material.chip.ChipGroup;
import com.parse.ParseACL;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The users screen (the launcher) against the hosts of stubs/hosts.sh: the Parse host for the
 * profiles, the downloads host for the first-run assets.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own base-36 nanoTime tag for
     * names, uids, device ids and places.
     */
    private final String tag = Long.toString(System.nanoTime(), 36);

    /** A first start of the app: no user, no prefs, an empty credits ledger. */
    @Before
    public void freshStart() {
        // As on a device, a spinner reports a selection only when it changes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Drops the Parse user and nulls the static caches so the next getUserPrefs or getAppPrefs
        // call reads afresh.
        ParseUser.logOut();
        ChatUtils.userPrefsInstance = UserPrefs.instance = null;
        ChatUtils.appPrefsInstance = AppPrefs.instance = null;
        ChatUtils.disclaimerAccepted = ChatUtils.setupDone = null;
        // Resetting the last-load time makes the next screen load the list from the server.
        UsersActivity.lastUsersLoad = 0;
        // Deleting everything before the largest possible date empties the history, which the
        // credit tests count from.
        MessageStore.getInstance().messageDao.deleteBefore(new Date(Long.MAX_VALUE));
    }

    /** Leaves no cached state (setup done, disclaimer accepted, user) to the tests that follow. */
    @After
    public void forget() {
        // Runs the same reset after the test, so cached setup, disclaimer or user state cannot
        // leak into later tests.
        freshStart();
    }

    /** A profile stored on the Parse host, readable by everyone. */
    private UserProfile profile(String name, int age, String location, boolean online, String bio) throws Exception {
        // The uid is "u" + tag + name and the device id "d" + tag + name. The tagged "Kites"
        // interest lets an interest search match only this test's profiles.
        UserProfile profile = new UserProfile(new User("u" + tag + name, name, null, online));
        profile.put("age", age);
        profile.put("location", location);
        profile.put("deviceId", "d" + tag + name);
        profile.put("interests", Arrays.asList("Chess", "Knitting", "Kites" + tag));
        profile.setBio(bio);
        ParseACL acl = new ParseACL();
        acl.setPublicReadAccess(true);
        profile.setACL(acl);
        profile.save();
        return profile;
    }

    /** Starts the launcher with the disclaimer accepted and today's fruit picked; waits for the list. */
    private static UsersActivity open() throws Exception {
        // With the disclaimer accepted and the fruit just picked, neither dialog opens, so the
        // list loads straight away.
        ChatUtils.getUserPrefs().prefs.edit().putBoolean("disclaimer", true)
                .putLong("fruit_updated", System.currentTimeMillis()).commit();
        UsersActivity activity = Robolectric.buildActivity(UsersActivity.class).setup().get();
        // The list is ready once the adapter exists and the progress indicator is off.
        await(() -> activity.dialogsAdapter != null && !activity.isProgress());
        return activity;
    }

    private static void loaded(UsersActivity activity) throws Exception {
        await(() -> !activity.isProgress());
    }

    /** The rows on screen, all laid out. */
    private static List<View> rows(UsersActivity activity) {
        // Idles first so pending adapter updates are applied. Then it measures and lays out at
        // 480x20000 px, tall enough for all the rows a test adds.
        shadowOf(Looper.getMainLooper()).idle();
        activity.dialogsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        activity.dialogsList.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < activity.dialogsList.getChildCount(); i++) rows.add(activity.dialogsList.getChildAt(i));
        return rows;
    }

    private static List<String> names(UsersActivity activity) {
        List<String> names = new ArrayList<>();
        // A row's name is read from its dialogName text view.
        for (View row : rows(activity)) names.add(((TextView) row.findViewById(R.id.dialogName)).getText().toString());
        return names;
    }

    private static View row(UsersActivity activity, String name) {
        for (View row : rows(activity)) {
            if (((TextView) row.findViewById(R.id.dialogName)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " not listed");
    }

    private static Object badge(View row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable of the name, where the badge
        // is drawn; null means no badge.
        return ((TextView) row.findViewById(R.id.dialogName)).getCompoundDrawables()[2];
    }

    private static AlertDialog shownDialog() {
        // Idles first so a dialog posted to the main looper has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Treats a throwing check as false, so polls keep waiting while a query finds nothing or
     * fails.
     */
    private static boolean holds(Callable<Boolean> check) {
        try {
            return check.call();
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void disclaimerUntilAcceptedGrantsTheBonusThenTheDailyFruitIsSavedAndWorn() throws Exception {
        // Pear's avatar "2" equals the fruit picked later in this test; Plum's "3" does not.
        profile("Pear" + tag, 30, "Here", true, "{\"avatar\":\"2\"}");
        profile("Plum" + tag, 30, "Here", true, "{\"avatar\":\"3\"}");
        // On the first start the disclaimer opens at once, and the neutral button declines it.
        UsersActivity first = Robolectric.buildActivity(UsersActivity.class).setup().get();
        AlertDialog declined = shownDialog();
        click(declined, AlertDialog.BUTTON_NEUTRAL);

        // The first run downloads the assets from the downloads host and unpacks them.
        await(ChatUtils::isSetupDone);
        for (String name : new String[]{"hobbies.txt", "spam.txt", "bird.png", "font.ttf"}) {
            assertTrue(name, new File(first.getFilesDir(), name).exists());
        }

        // The next start asks again with a new dialog. The list loads behind it before it is
        // accepted.
        UsersActivity second = Robolectric.buildActivity(UsersActivity.class).setup().get();
        AlertDialog disclaimer = shownDialog();
        assertNotSame(declined, disclaimer);
        await(() -> second.dialogsAdapter != null && !second.isProgress());
        click(disclaimer, AlertDialog.BUTTON_POSITIVE);
        // Accepting grants the welcome bonus once: a rating of 20, one history entry and the
        // "bonus.welcome" flag in the credits prefs.
        await(() -> App.rating == 20);
        assertEquals(1, MessageStore.getInstance().messageDao.loadBefore(new Date(Long.MAX_VALUE)).size());
        assertTrue(AppUtils.getCreditsPrefs(App.appContext).getBoolean("bonus.welcome", false));

        // No fruit is set yet, so the third start opens the fruit picker. List position 1 stores
        // "2" and writes it into the server bio as the avatar.
        UsersActivity third = Robolectric.buildActivity(UsersActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != disclaimer);
        shownDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("2", App.prefs.getString("chatkit.fruit", null));
        String uid = ParseUser.getCurrentUser().getObjectId();
        await(() -> holds(() -> ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).getFirst()
                .getBio().contains("\"avatar\":\"2\"")));
        await(() -> third.dialogsAdapter != null && !third.isProgress());
        // Pear's row, with avatar 2, wears the badge: an InsetDrawable around a ScaleDrawable
        // whose inner fruit drawable is at level 2.
        assertTrue(badge(row(third, "Pear" + tag)) instanceof InsetDrawable);
        // The scaled badge draws the fruit of its level, and draws nothing at level 0.
        assertEquals(2, ((ScaleDrawable) ((InsetDrawable) badge(row(third, "Pear" + tag))).getDrawable()).getDrawable().getLevel());
        // Plum, with avatar 3, shows no badge.
        assertNull(badge(row(third, "Plum" + tag)));
    }

    @Test
    public void backOnTheFruitPickerStillLoadsTheList() throws Exception {
        // Only the disclaimer is preset, so the fruit picker opens. Backing out of it must still
        // let the list load.
        ChatUtils.getUserPrefs().prefs.edit().putBoolean("disclaimer", true).commit();
        UsersActivity activity = Robolectric.buildActivity(UsersActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        shownDialog().onBackPressed();
        await(() -> activity.dialogsAdapter != null && !activity.isProgress());
    }

    @Test
    public void aNewUserWithin30sOfTheLastLoadStillGetsTheList() throws Exception {
        // Neither logout nor the second open resets the last-load time, so the second open's load
        // comes soon after the first.
        profile("Eve" + tag, 30, "Here", false, null);
        open().logout();
        // The new anonymous user's session misses the cache of the last load.
        assertTrue(names(open()).contains("Eve" + tag));
    }

    @Test
    public void searchUsesTheFreeQuotaThenCreditsAndIsRefusedWithoutCredits() throws Exception {
        profile("Zed" + tag, 30, "Here", false, null);
        UsersActivity activity = open();
        int everyone = names(activity).size();
        // A history entry worth 2 credits is inserted, and the rating follows it to 2.
        MessageStore.getInstance().messageDao.insert(new HistoryEntry("Bonus", "bonus", 2, new Date()));
        await(() -> App.rating == 2);

        // The lower-case query still finds "Zed" + tag, so the name search ignores case.
        search(activity, 0, "zed" + tag);
        assertEquals(Collections.singletonList("Zed" + tag), names(activity));
        // The free search leaves the rating at 2, and the millisecond part of the stored quota
        // reads 4.
        assertEquals(4, ChatUtils.getMillisFraction(ChatUtils.getUserPrefs().getSearchQuota()));
        assertEquals(2, App.rating);
        // The snackbar's action clears the name filter and restores the full list.
        activity.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        loaded(activity);
        assertNull(activity.getCriteria().filterValue);
        assertEquals(everyone, names(activity).size());

        // Yesterday's free searches all used: today's first search is free again.
        ChatUtils.getUserPrefs().setSearchQuota(ChatUtils.toQuota(0) - 1);
        // On a free search the credits hint stays hidden. The empty query leaves the full list.
        assertEquals(View.GONE, search(activity, 0, "").hintView.getVisibility());
        assertEquals(everyone, names(activity).size());

        // Setting the quota to toQuota(0) leaves no free search, so the next search costs 2
        // credits.
        ChatUtils.getUserPrefs().setSearchQuota(ChatUtils.toQuota(0));
        SearchDialog paid = search(activity, 1, "Kites" + tag);
        assertEquals(Collections.singletonList("Zed" + tag), names(activity));
        assertEquals(View.VISIBLE, paid.hintView.getVisibility());
        // The paid search toasts its price, shows the hint and drops the rating to 0. It also adds
        // a "user_search" history entry of -2.
        assertEquals(activity.getString(R.string.msg_use_credits, 2), ShadowToast.getTextOfLatestToast());
        await(() -> App.rating == 0);
        List<HistoryEntry> history = MessageStore.getInstance().messageDao.loadBefore(new Date(Long.MAX_VALUE));
        assertTrue(history.stream().anyMatch(e -> "user_search".equals(e.category) && e.value == -2));

        // With no credits left the search is refused with msg_no_credits, and the criteria keep
        // the previous interest filter.
        search(activity, 0, "nobody");
        assertEquals(activity.getString(R.string.msg_no_credits),
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("Kites" + tag, activity.getCriteria().filterValue);
    }

    /** Opens the search from the menu and searches by name (tab 0) or interests (tab 1). */
    private static SearchDialog search(UsersActivity activity, int tab, String text) throws Exception {
        // The menu handler is called directly. Idling lets the dialog fragment be added before it
        // is looked up by tag.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        shadowOf(Looper.getMainLooper()).idle();
        SearchDialog dialog = (SearchDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_search");
        dialog.tabLayout.getTabAt(tab).select();
        (tab == 0 ? dialog.nameInput : dialog.interestsInput).setText(text);
        // Presses search, then waits until the reload is over.
        click(((AlertDialog) dialog.getDialog()), AlertDialog.BUTTON_POSITIVE);
        loaded(activity);
        return dialog;
    }

    @Test
    public void filtersAndSortingNarrowTheListFromTheServerAndAreSaved() throws Exception {
        // The three profiles share a unique place, with ages 20, 40 and 30; only Bea is online.
        String place = "Testland " + tag;
        profile("Ann" + tag, 20, place, false, null);
        profile("Cy" + tag, 40, place, false, null);
        profile("Bea" + tag, 30, place, true, null);
        UsersActivity activity = open();
        List<String> everyone = names(activity);
        assertTrue(everyone.containsAll(Arrays.asList("Ann" + tag, "Bea" + tag, "Cy" + tag)));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.filter_location));
        AlertDialog locations = shownDialog();
        AutoCompleteTextView input = locations.findViewById(R.id.autocompleteEdit);
        // Typing the place and firing the item listener for position 0 adds it as the single chip,
        // which narrows the list to these three.
        input.setText(place);
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(1, ((ChipGroup) locations.findViewById(R.id.chipGroup)).getChildCount());
        click(locations, AlertDialog.BUTTON_POSITIVE);
        loaded(activity);
        assertEquals(3, names(activity).size());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.filter_age));
        AlertDialog ages = shownDialog();
        RangeSeekBar<Integer> range = find(ages.getWindow().getDecorView(), RangeSeekBar.class);
        // A 25–45 age range drops Ann (20). Sorting by age then gives Bea (30) before Cy (40), and
        // descending order reverses them.
        range.setSelectedMinValue(25);
        range.setSelectedMaxValue(45);
        click(ages, AlertDialog.BUTTON_POSITIVE);
        loaded(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.sort_age));
        loaded(activity);
        assertEquals(Arrays.asList("Bea" + tag, "Cy" + tag), names(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.order_desc));
        loaded(activity);
        assertEquals(Arrays.asList("Cy" + tag, "Bea" + tag), names(activity));

        // The online-only filter leaves Bea alone.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.filter_online));
        loaded(activity);
        assertEquals(Collections.singletonList("Bea" + tag), names(activity));

        // Every criterion is saved as JSON under "user_criteria": online only, ages 25–45, the one
        // place, sort by age, descending.
        UserSearchCriteria saved = App.gson.fromJson(ChatUtils.getUserPrefs().prefs.getString("user_criteria", null), UserSearchCriteria.class);
        assertTrue(saved.onlineOnly);
        assertArrayEquals(new int[]{25, 45}, saved.ageRange);
        assertEquals(Collections.singleton(place), saved.locations);
        assertEquals("age", saved.sortField);
        assertFalse(saved.ascending);

        View snackbar = activity.snackbar.getView();
        assertEquals("Filters applied.", ((TextView) snackbar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Back closes the snackbar, not the screen.
        assertTrue(activity.snackbar.isShown());
        // Back is pressed while the snackbar shows. One second of looper time lets it close while
        // the activity keeps running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertFalse(activity.snackbar.isShown());
        // Its action clears every condition, and the list returns to its unfiltered size.
        snackbar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        loaded(activity);
        assertFalse(activity.getCriteria().hasConditions());
        assertEquals(everyone.size(), names(activity).size());
    }

    /**
     * Depth-first search of a view tree; returns the first view of that type, or null if none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aRowChecksTheProfileUnblocksAndOpensTheChatAndItsAvatarShowsTheProfile() throws Exception {
        UserProfile other = profile("Dee" + tag, 33, "Here", false, null);
        UsersActivity activity = open();
        String me = activity.getCurrentUser().getId();
        boolean[] blocked = {false};
        // Dee is blocked locally. The server part then runs through fetchUser and
        // AddDeviceIdCallback for this user, and the flag flips on success.
        ChatUtils.getUserPrefs().setUserBlocked(other.getUid(), true);
        UserRepository.InstanceHolder.INSTANCE.fetchUser(false, other.getUid(), new AddDeviceIdCallback(
                UserRepository.InstanceHolder.INSTANCE, me, new RepositoryCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        blocked[0] = true;
                    }
                }));
        await(() -> blocked[0]);
        // Reapplying the criteria reloads the list, so Dee's row now shows the blocked badge.
        activity.applyCriteria();
        loaded(activity);
        assertNotNull(badge(row(activity, "Dee" + tag)));

        // While this user's own profile is incomplete, a row click asks for setup, and OK opens
        // the settings screen.
        row(activity, "Dee" + tag).performClick();
        assertEquals(activity.getString(R.string.msg_profile_setup),
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Photo, name, age and location are filled in, so the row click now opens the chat after
        // the dialog's OK.
        App.prefs.edit().putString("chatkit.photo", "me.png").putString("chatkit.name", "Me")
                .putString("chatkit.age", "30").putString("chatkit.location", "Here").commit();
        row(activity, "Dee" + tag).performClick();
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), chat.getComponent().getClassName());
        // Opening the chat passes Dee's uid and unblocks Dee: the local list drops the uid and the
        // badge goes.
        assertEquals(other.getUid(), chat.getStringExtra("userId"));
        assertFalse(ChatUtils.getUserPrefs().getBlockedUsers().contains(other.getUid()));
        assertNull(badge(row(activity, "Dee" + tag)));
        // On the server, this user's Spam record no longer lists Dee's device.
        await(() -> holds(() -> !ParseQuery.getQuery(Spam.class).whereEqualTo("createdBy", me).getFirst()
                .getList("deviceId").contains(other.getDeviceId())));

        await(ChatUtils::isSetupDone);
        row(activity, "Dee" + tag).findViewById(R.id.dialogAvatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar click opens the profile dialog, which fills name and interests
        // asynchronously. Item 1 of the spinner is Dee's first interest, and the negative button
        // is hidden.
        ProfileDialog profile = (ProfileDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_profile");
        await(() -> ("Dee" + tag).equals(profile.nameView.getText().toString()));
        await(() -> profile.interestsSpinner.getVisibility() == View.VISIBLE);
        assertEquals("Chess", profile.interestsSpinner.getAdapter().getItem(1));
        assertEquals(View.GONE, ((AlertDialog) profile.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Reporting from the toolbar, once confirmed, adds this user to the server Report for
        // Dee's device and stores Dee's uid locally in "reported_users".
        profile.toolbar.getMenu().performIdentifierAction(R.id.action_report, 0);
        click(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        await(() -> holds(() -> ParseQuery.getQuery(Report.class).whereEqualTo("deviceId", other.getDeviceId())
                .getFirst().getList("createdBy").contains(me)));
        assertTrue(ChatUtils.getUserPrefs().prefs.getStringSet("reported_users", null).contains(other.getUid()));
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        UsersActivity users = open();
        // tabs and screens run in parallel: selecting each bottom-navigation item starts the
        // screen at the same index.
        int[] tabs = {R.id.action_chats, R.id.action_lounge, R.id.action_settings};
        Class<?>[] screens = {ChatsActivity.class, LoungeActivity.class, SettingsActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            users.bottomNavigation.setSelectedItemId(tabs[i]);
            assertEquals(screens[i].getName(), shadowOf(users).getNextStartedActivity().getComponent().getClassName());
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // From the settings screen, the home item leads back to the users screen.
        settings.bottomNavigation.setSelectedItemId(R.id.action_home);
        assertEquals(UsersActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
