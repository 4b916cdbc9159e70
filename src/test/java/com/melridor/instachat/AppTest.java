/*
 * Tests app-wide behaviour that runs without any particular screen: Parse start-up and the server
 * time offset, the save_score broadcast, the daily ratings upload, online status, the image loader
 * and the quota encoding. The helpers share one static screen, a plain Activity. Moving it to the
 * foreground or background changes the app's process lifecycle. await and settle run the main
 * looper while server answers arrive. Each test starts with createProviders and ends with the
 * screen in the background, so every test starts from that state.
 */
package com.melridor.instachat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.Score;
import app.model.UserProfile;
import app.util.ChatUtils;

import bolts.Task;

import com.melridor.chatkit.ChatKit;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.picasso.Downloader;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** App start against the Parse host started by stubs/hosts.sh. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Runs the main looper, where the app's callbacks arrive, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // After twenty seconds the assertion fails the test if done is still false.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs whatever is queued on the main looper. The short sleep gives background
            // threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Holds the one shown screen, or null while the app is in the background.
     */
    private static ActivityController<Activity> screen;

    @Before
    public void startProcess() throws Exception {
        // Providers are created again for the application Robolectric builds for each test.
        Start.createProviders(RuntimeEnvironment.getApplication());
    }

    /** A screen of the app coming to the foreground (true) or going to the background (false). */
    @After
    public void background() {
        foreground(false);
    }

    static void foreground(boolean on) {
        // Setting up a new Activity brings the app to the foreground. Pausing and stopping it
        // sends the app back, and one second of looper time lets observers of that change run. The
        // null check makes a second foreground(false) a no-op.
        if (on) {
            screen = Robolectric.buildActivity(Activity.class).setup();
        } else if (screen != null) {
            screen.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen = null;
        }
    }

    /**
     * Runs the main looper for a while, so that answers still on their way arrive: Robolectric
     * makes an App for every test while the process lifecycle they observe stays.
     */
    static void settle() throws InterruptedException {
        // Unlike await there is no condition: it always runs the looper for 1.5 seconds.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A new anonymous user (an anonymous login while one is logged in keeps that user). */
    static ParseUser login() throws InterruptedException {
        ParseUser.logOut();
        Task<ParseUser> login = ParseAnonymousUtils.logInInBackground();
        // Blocks until the login task ends; a failed login fails the null check on its error.
        login.waitForCompletion();
        assertNull(login.getError());
        return login.getResult();
    }

    /** A new anonymous user with its profile on the server. */
    static UserProfile newUser() throws Exception {
        ParseUser user = login();
        UserProfile profile = new UserProfile();
        // The profile is tied to the user only through its uid field.
        profile.put("uid", user.getObjectId());
        profile.save();
        return profile;
    }

    @Test
    public void startInitialisesParseAndStoresServerTimeOffset() throws Exception {
        SharedPreferences prefs = ChatUtils.getAppPrefs().prefs;
        // Removing the stored offset and waiting for it to reappear shows that start-up writes it
        // by itself. The stored offset must then be under one minute.
        prefs.edit().remove("time_diff").commit();
        await(() -> prefs.contains("time_diff"));
        assertTrue(Math.abs(ChatUtils.getAppPrefs().getTimeDiff()) < 60000);
    }

    @Test
    public void saveScoreBroadcastSavesAScoreAndAMissingScoreNothing() throws Exception {
        // Cycling the screen brings the app freshly to the foreground before the broadcasts are
        // sent.
        foreground(false);
        foreground(true);
        // A random value from 500000 to 599999 tells this run's score apart from scores already
        // stored.
        int value = 500000 + new Random().nextInt(100000);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(App.appContext);
        // The first broadcast has no score extra; the later check that no score of -1 exists
        // covers it.
        broadcasts.sendBroadcast(new Intent("save_score"));
        broadcasts.sendBroadcast(new Intent("save_score").putExtra("score", value));
        await(() -> count(ParseQuery.getQuery(Score.class).whereEqualTo("value", value)) > 0);
        assertEquals(0, count(ParseQuery.getQuery(Score.class).whereEqualTo("value", -1)));
    }

    @Test
    public void ratingsUploadOncePerDayAndRetriedAfterFailure() throws Exception {
        foreground(false);
        settle();
        ParseUser user = login();
        SharedPreferences prefs = ChatUtils.getAppPrefs().prefs;
        // Zero marks ratings as never sent, so the next foreground triggers an upload.
        prefs.edit().putLong("ratings_updated", 0).commit();

        // No profile yet: the server refuses, and nothing is marked as sent.
        foreground(true);
        // The refused call is detected through the repository's log, matched by message prefix.
        await(() -> ShadowLog.getLogsForTag("UserRepository").stream()
                .anyMatch(l -> l.msg.startsWith("Failed function call updateRatings")));
        assertEquals(0, prefs.getLong("ratings_updated", 0));

        UserProfile profile = new UserProfile();
        profile.put("uid", user.getObjectId());
        profile.save();
        foreground(false);
        foreground(true);
        await(() -> prefs.getLong("ratings_updated", 0) > 0);
        // fetch reloads the profile and shows that the upload wrote sporty.
        assertTrue(profile.fetch().has("sporty"));

        // Within 24 hours of the last upload nothing is sent; after that it is sent again.
        settle();
        long sent = prefs.getLong("ratings_updated", 0);
        foreground(false);
        foreground(true);
        settle();
        // Bringing the app back within the day leaves the stamp unchanged.
        assertEquals(sent, prefs.getLong("ratings_updated", 0));
        // Moving the stamp back 25 hours, 90000000 ms, puts the last upload outside the 24-hour
        // window.
        prefs.edit().putLong("ratings_updated", sent - 25 * 60 * 60 * 1000L).commit();
        foreground(false);
        foreground(true);
        // The stamp was lowered by 25 hours, so only a fresh upload can raise it back to at least
        // sent.
        await(() -> prefs.getLong("ratings_updated", 0) >= sent);
    }

    @Test
    public void onlineStatusFollowsTheAppOnceAUserIdIsSet() throws Exception {
        foreground(false);
        foreground(true);
        UserProfile profile = newUser();
        // Status follows the foreground only after setUserId: 1 while a screen is shown, 0 once
        // the app is in the background.
        ChatKit.InstanceHolder.INSTANCE.setUserId(profile.getUid());
        await(() -> status(profile) == 1);
        foreground(false);
        await(() -> status(profile) == 0);
        // An id set again while in the background keeps the user offline.
        ChatKit.InstanceHolder.INSTANCE.setUserId(profile.getUid());
        // settle is used instead of await, because the point is that the status stays 0.
        settle();
        assertEquals(0, status(profile));
        foreground(true);
        await(() -> status(profile) == 1);
    }

    @Test
    public void imageLoaderLoadsAvatarsAndHttpImages() throws Exception {
        // The avatar loaded here is reused below as the PNG served over HTTP.
        Bitmap avatar = load("getavataaars:?topType=LongHairStraight");
        assertNotNull(avatar);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // A length of -1 means the 404 is sent without a body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertNotNull(load(base + "/a.png"));
            try {
                load(base + "/missing.png");
                fail("a missing image loaded");
            } catch (ExecutionException e) {
                // The executor wraps what Picasso's get threw in ExecutionException; its cause
                // carries the status line.
                assertTrue(e.getCause() instanceof Downloader.ResponseException);
                assertEquals("404 Not Found", e.getCause().getMessage());
            }
        } finally {
            // Stopping in finally frees the port whether or not the assertions pass.
            server.stop(0);
        }
    }

    @Test
    public void quotaDecodeGivesBackTheStoredCount() {
        // Every quota from 0 to 999 must come back unchanged through toQuota and then
        // getMillisFraction. 1000 comes back as 0.
        for (int quota = 0; quota <= 999; quota++) {
            assertEquals(quota, ChatUtils.getMillisFraction(ChatUtils.toQuota(quota)));
        }
        assertEquals(0, ChatUtils.getMillisFraction(ChatUtils.toQuota(1000)));
    }

    /** Loads through the app's image loader, off the main thread as Picasso requires. */
    static Bitmap load(String uri) throws Exception {
        Callable<Bitmap> get = () -> ChatKit.picasso.load(uri).get();
        // A new single-thread executor for each call runs the load off the main thread, and the
        // caller blocks on the future.
        return Executors.newSingleThreadExecutor().submit(get).get();
    }

    static int count(ParseQuery<?> query) {
        // count throws a checked ParseException, so it is rethrown as AssertionError to fit inside
        // await's lambda.
        try {
            return query.count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int status(UserProfile profile) {
        try {
            // The profile is queried afresh by object id, so each check reads the server's current
            // status.
            return ParseQuery.getQuery(UserProfile.class).get(profile.getObjectId()).getStatus();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
