/*
 * Checks the lounge feed end to end against a live server with two real accounts: the user, who
 * opens lounges, and a contact who shares a chat with the user. Whose lounge opens and who owns a
 * saved object follow the current Parse session, so the tests switch accounts with
 * ParseUser.become on the stored tokens, in a set order. Screens are polled through rows, row and
 * await, which advance the main looper in small steps while background network calls finish. The
 * tests cover writing in the rich editor, previews, the row actions, the filters, deletion, the
 * album and the play menu item.
 */
package com.melridor.instachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dialog.HtmlDialogFragment;
import app.editor.RichEditorDialogFragment;
import app.model.Chat2;
import app.model.Feed;
import app.model.UserProfile;
import app.repository.FeedRepository;
import app.util.ChatUtils;

import com.melridor.flapflap.GameActivity;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import androidx.appcompat.view.menu.MenuBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import uk.co.senab.photoview.PhotoView;

/**
 * The lounge against the Parse host and its cloud functions (bash stubs/hosts.sh): each test has
 * a new contact, who has posts, and a new user in a chat with that contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LoungeActivityTest {

    /**
     * Object ids and session tokens of the two accounts; the tokens let a test act as either one.
     */
    String contact, contactToken, user, userToken;

    @Before
    public void setUp() throws Exception {
        // After logging out, the opened lounge sets up its own user, whose id and token are read
        // next.
        ParseUser.logOut();
        user = open().getCurrentUser().getId();
        userToken = ParseUser.getCurrentUser().getSessionToken();
        // The contact is created over REST and then made current, so its profile and the chat are
        // saved under its session.
        contactToken = newUser();
        contact = ParseUser.become(contactToken).getObjectId();
        UserProfile profile = new UserProfile(new User(contact, "Carol", null, false));
        // A public ACL lets the user read the contact's profile, while the chat's ACL covers just
        // the two members.
        profile.setACL(FeedRepository.InstanceHolder.instance.createPublicAcl());
        profile.save();
        Chat2 chat = new Chat2();
        chat.put("userIds", Arrays.asList(user, contact));
        chat.setACL(FeedRepository.InstanceHolder.instance.createAcl(Arrays.asList(user, contact)));
        chat.save();
        // Each test starts as the user again.
        ParseUser.become(userToken);
    }

    @Test
    public void postWrittenInTheEditorReachesTheContactsFeed() throws Exception {
        LoungeActivity lounge = open();
        // The action button shows the editor dialog, which is found by its tag once the looper has
        // run.
        lounge.fab.performClick();
        idle();
        RichEditorDialogFragment editor = (RichEditorDialogFragment) lounge.getSupportFragmentManager().findFragmentByTag("dialog_richeditor");
        ShadowWebView web = shadowOf(editor.editor);
        // The shadow web view runs no page, so the test calls the client's page-finished callback
        // itself before using the toolbar.
        web.getWebViewClient().onPageFinished(editor.editor, "file:///android_asset/editor.html");
        editor.dialogView.findViewById(R.id.action_bold).performClick();
        // Toolbar buttons act through JavaScript, which is checked through the last script the
        // shadow recorded.
        assertEquals("javascript:RE.setBold();", web.getLastEvaluatedJavascript());
        // A media URL is checked before it is inserted.
        editor.dialogView.findViewById(R.id.action_insert_image).performClick();
        editor.inputText.setText("not a url");
        editor.dialogView.findViewById(R.id.insert_btn).performClick();
        assertEquals("Invalid Url.", ShadowToast.getTextOfLatestToast());
        // An invalid URL leaves the input shown for another try.
        assertEquals(View.VISIBLE, editor.inputLayout.getVisibility());
        editor.inputText.setText("http://img.example/a.png");
        editor.dialogView.findViewById(R.id.insert_btn).performClick();
        // A valid URL goes in with the label Image and a width of 320, and the input then hides.
        assertEquals("javascript:RE.insertImageW('http://img.example/a.png', 'Image','320');", web.getLastEvaluatedJavascript());
        assertEquals(View.GONE, editor.inputLayout.getVisibility());
        // What the page reports as typed is what OK posts.
        String html = "<b>Hello</b> lounge " + user;
        // The page reports its content as a re-callback URL. URLEncoder turns spaces into +, so
        // they are rewritten as %20; for example, "<b>Hello</b> lounge" becomes
        // "%3Cb%3EHello%3C%2Fb%3E%20lounge".
        web.getWebViewClient().shouldOverrideUrlLoading(editor.editor, "re-callback://" + URLEncoder.encode(html, "UTF-8").replace("+", "%20"));
        ((AlertDialog) editor.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row shows the text without tags, while the saved Feed keeps the HTML.
        await(() -> rows(lounge).contains("Hello lounge " + user));
        Feed saved = ParseQuery.getQuery(Feed.class).whereContainedIn("senderId", Arrays.asList(user)).getFirst();
        assertEquals(html, saved.getString("text"));

        // The contact sees the post, and a long press opens it as HTML.
        ParseUser.become(contactToken);
        // As the contact, the lounge lists just this one post.
        LoungeActivity contactLounge = open();
        assertEquals(Arrays.asList("Hello lounge " + user), rows(contactLounge));
        row(contactLounge, "Hello lounge").performLongClick();
        idle();
        HtmlDialogFragment dialog = (HtmlDialogFragment) contactLounge.getSupportFragmentManager().findFragmentByTag("dialog_webview");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(html, dialog.content);
    }

    @Test
    public void okOnAPreviewPostsThePreviewedContent() throws Exception {
        LoungeActivity lounge = open();
        // A preview is built by hand with the isPreview and content arguments, under the same tag
        // the lounge uses for its editor.
        RichEditorDialogFragment preview = new RichEditorDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPreview", true);
        args.putString("content", "<p>previewed " + user + "</p>");
        preview.setArguments(args);
        preview.show(lounge.getSupportFragmentManager(), "dialog_richeditor");
        idle();
        ((AlertDialog) preview.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on a preview posts its content without any typing in the page.
        await(() -> rows(lounge).contains("previewed " + user));
    }

    @Test
    public void rowsLikeRepostDeleteFilterAndOpenTheAlbum() throws Exception {
        // The uploaded image's URL is put into the second post.
        String image = PhotoActivityTest.upload("post.png", Color.GREEN);
        ParseUser.become(contactToken);
        // Each post is saved under its author's session. With later posts first, mine, which is
        // saved last, tops the list.
        Feed first = post(contact, "<p>first</p>");
        Feed second = post(contact, "<p>second <img src='" + image + "'></p>");
        ParseUser.become(userToken);
        Feed mine = post(user, "<p>mine</p>");
        LoungeActivity lounge = open();
        assertEquals(Arrays.asList("mine", "second", "first"), rows(lounge));

        // A like counts once: the row's like button stops answering.
        row(lounge, "first").findViewById(R.id.dialogLikes).performClick();
        // fresh refetches the post from the server; after one like, the row's like button has no
        // click listener left.
        await(() -> fresh(first).getInt("likes") == 1 && !row(lounge, "first").findViewById(R.id.dialogLikes).hasOnClickListeners());
        row(lounge, "second").findViewById(R.id.dialogRepost).performClick();
        // Reposting adds the user to the post's senderId list, and the row then hides repost and
        // shows delete.
        await(() -> fresh(second).getList("senderId").contains(user)
                && row(lounge, "second").findViewById(R.id.dialogRepost).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(lounge, "second").findViewById(R.id.dialogDelete).getVisibility());
        row(lounge, "first").findViewById(R.id.dialogShare).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the text intent holding the post's
        // HTML.
        Intent shared = shadowOf(lounge).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("<p>first</p>", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Each filter shows only its rows, and the snackbar's reset shows all again.
        shadowOf(lounge).clickMenuItem(R.id.filter_i_liked);
        await(() -> rows(lounge).equals(Arrays.asList("first")));
        // The liked row shows its count of one.
        assertEquals("1", ((TextView) row(lounge, "first").findViewById(R.id.dialogLikes)).getText().toString());
        shadowOf(lounge).clickMenuItem(R.id.filter_my_posts);
        await(() -> rows(lounge).equals(Arrays.asList("mine")));
        lounge.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> rows(lounge).size() == 3);

        row(lounge, "mine").findViewById(R.id.dialogDelete).performClick();
        await(() -> rows(lounge).equals(Arrays.asList("second", "first")));
        // Deleting also removes the post from the server, so counting by its id gives 0.
        assertEquals(0, ParseQuery.getQuery(Feed.class).whereEqualTo("objectId", mine.getObjectId()).count());

        // The post's image opens in the album.
        ((RecyclerView) row(lounge, "second").findViewById(R.id.dialogAttachments)).getChildAt(0).performClick();
        // Clicking the second post's first attachment, its uploaded image, starts the album.
        Intent album = shadowOf(lounge).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Robolectric only records started activities, so the album is built from the recorded
        // intent.
        AlbumActivity albumActivity = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        // Waits for one page whose PhotoView has a drawable, meaning the image has loaded.
        await(() -> ((ViewPager) albumActivity.findViewById(R.id.view_pager)).getChildCount() == 1
                && ((PhotoView) ((ViewPager) albumActivity.findViewById(R.id.view_pager)).getChildAt(0)).getDrawable() != null);
        shadowOf(albumActivity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(albumActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The album shares the image by its URL as the stream extra.
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The play item shows once the setup is done, and opens the game.
        ChatUtils.getAppPrefs().prefs.edit().putBoolean("is_setup", false).commit();
        ChatUtils.setupDone = null;
        Menu menu = new MenuBuilder(lounge);
        lounge.onCreateOptionsMenu(menu);
        // With is_setup false the play item is hidden. A new MenuBuilder each time keeps the
        // earlier menu's state out of the check.
        assertFalse(menu.findItem(R.id.action_play).isVisible());
        ChatUtils.getAppPrefs().prefs.edit().putBoolean("is_setup", true).commit();
        lounge.onCreateOptionsMenu(menu = new MenuBuilder(lounge));
        assertTrue(menu.findItem(R.id.action_play).isVisible());
        shadowOf(lounge).clickMenuItem(R.id.action_play);
        assertEquals(GameActivity.class.getName(), shadowOf(lounge).getNextStartedActivity().getComponent().getClassName());
    }

    LoungeActivity open() throws InterruptedException {
        // Waits until the container fragment is attached and the progress view is gone, that is,
        // until the first load is over.
        LoungeActivity lounge = Robolectric.buildActivity(LoungeActivity.class).setup().get();
        await(() -> lounge.getSupportFragmentManager().findFragmentById(R.id.container) != null
                && lounge.findViewById(R.id.progress).getVisibility() == View.GONE);
        return lounge;
    }

    /** A new anonymous user, signed up over REST so that the current session stays; its token. */
    static String newUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpURLConnection http = (HttpURLConnection) new URL(context.getString(R.string.api_url) + "users").openConnection();
        http.setRequestProperty("X-Parse-Application-Id", context.getString(R.string.app_id));
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        // A random id in the anonymous authData makes each call create a new account, and the
        // token is read from the JSON reply.
        http.getOutputStream().write(("{\"authData\":{\"anonymous\":{\"id\":\"" + UUID.randomUUID() + "\"}}}").getBytes());
        return new JSONObject(new String(http.getInputStream().readAllBytes())).getString("sessionToken");
    }

    static Feed post(String uid, String html) throws Exception {
        // The poster's profile is looked up by uid to link the feed. Callers switch to the
        // poster's session first, so the post is saved as theirs.
        UserProfile profile = ParseQuery.getQuery(UserProfile.class).whereEqualTo("uid", uid).getFirst();
        Feed feed = new Feed(new Message(null, new User(uid, null, null, false), html, new Date()), profile.getObjectId());
        feed.setACL(FeedRepository.InstanceHolder.instance.createPublicAcl());
        feed.save();
        return feed;
    }

    static Feed fresh(Feed feed) {
        try {
            // fetch throws a checked exception, which is wrapped here so the helper can be used
            // inside await's lambdas.
            return feed.fetch();
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the rows on screen, top first. */
    static List<String> rows(LoungeActivity lounge) {
        idle();
        RecyclerView list = lounge.findViewById(R.id.dialogsList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children with a positive height are counted, so rows laid out with no height
            // stay out of the list.
            if (list.getChildAt(i).getHeight() > 0) {
                // The text is trimmed, so spaces around the rendered HTML do not change the
                // comparison.
                texts.add(((TextView) list.getChildAt(i).findViewById(R.id.dialogLastMessage)).getText().toString().trim());
            }
        }
        return texts;
    }

    static View row(LoungeActivity lounge, String text) {
        RecyclerView list = lounge.findViewById(R.id.dialogsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contains lets a short word pick a row; the first match wins, so the word should be
            // unique on screen.
            if (((TextView) row.findViewById(R.id.dialogLastMessage)).getText().toString().contains(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    static void idle() {
        // Advances the main looper's clock by 20 ms, running whatever comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Sets a real-time limit of 20 s. Each pass runs the looper and then sleeps, so network
        // threads can deliver their results.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
