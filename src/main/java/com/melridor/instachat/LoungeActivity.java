/*
 * Shows a feed screen on top of a dialogs-based base activity and lets the user post to it, filter
 * it, and delete, repost or like its items. onCreate applies the theme, wires the ad view and
 * bottom navigation, then calls login(). Once onInit gets the current user it fetches chats, and
 * initAdapter turns the returned dialogs into contactIds. refreshFeedList then mounts a fresh
 * FeedFragment with those ids. The `filter` field holds either NO_FILTER or the id of the chosen
 * filter menu item; the menu, getSource and isResults all read it. Post, delete, repost and like
 * requests run in the background through Parse.
 */
package com.melridor.instachat;

import app.repository.AddFeedCallback;
import app.repository.DeleteFeedCallback;
import app.repository.ChatRepository;
import app.repository.FeedRepository;
import app.repository.LikeFeedCallback;
import app.repository.RepositoryCallback;
import app.repository.RepostFeedCallback;
import app.repository.UserRepository;
import app.model.Feed;
import app.chat.callbacks.LoungeDialogsCallback;
import app.chat.callbacks.LoungeLoadErrorCallback;
import app.chat.callbacks.LoungeRefreshClickListener;
import app.data.model.CurrentUserCriteria;
import app.util.ChatUtils;
import app.util.ThemeStyles;
import app.util.UserPrefs;
import app.chatkit.ChatKitUtil;
import app.dialog.HtmlDialogFragment;
import app.dialog.ProfileDialog.ProfileDialogListener;
import app.feed.FeedFragment;
import app.feed.FeedInteractionListener;
import app.scores.model.Conversation;
import app.editor.RichEditorDialogFragment;


import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.melridor.chatkit.ChatKit;
import com.melridor.flapflap.GameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.User;
import com.stfalcon.chatkit.sample.features.demo.BaseDialogsActivity;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoungeActivity extends BaseDialogsActivity implements FeedInteractionListener, RichEditorDialogFragment.RichEditorDialogListener, ProfileDialogListener, DateFormatter.Formatter {

    /**
     * Sentinel for no filter; any other value of `filter` is the id of the selected filter menu
     * item.
     */
    public static final int NO_FILTER = 0;
    public AdView adView;
    public FloatingActionButton fab;
    public BottomNavigationView bottomNavigation;
    /**
     * Ids of the dialogs passed to initAdapter, in list order, handed to every new FeedFragment
     * under "contact_ids"; null until initAdapter runs or instance state is restored.
     */
    public ArrayList<String> contactIds;
    public int filter = NO_FILTER;
    /**
     * Created on first use by getSource and then reused, so every caller gets the same instance.
     */
    public CurrentUserCriteria filterState;

    @Override public boolean isDashboard() {
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeStyles.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge);

        adView = findViewById(R.id.adView);
        // The ad view is made visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        ((View) findViewById(R.id.container).getParent())
                .setBackground(ChatKitUtil.resolveDrawable(this, R.attr.appBackground));

        fab = findViewById(R.id.fab);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        ChatKitUtil.setupNavigation(this, bottomNavigation, R.id.action_lounge);

        login();

        // Ads are requested only when App.isOlderThanOneHour() holds; otherwise no ad is loaded.
        if (App.isOlderThanOneHour()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lounge, menu);

        MenuItem playItem = menu.findItem(R.id.action_play);
        playItem.setIcon(ChatKitUtil.getCompatDrawable(this, R.drawable.ic_sports_esports_24));
        // The game entry is shown only after ChatUtils reports setup as done.
        playItem.setVisible(ChatUtils.isSetupDone());

        MenuItem filterItem = menu.findItem(R.id.action_filter);
        // While a filter is active the icon is tinted yellow and always shown in the bar;
        // otherwise it is white and sits in the overflow. refreshFeedList calls
        // invalidateOptionsMenu so this is rebuilt after each filter change.
        filterItem.setIcon(ChatKitUtil.tintDrawable(this, R.drawable.ic_filter_alt_24, hasActiveFilter() ? Color.YELLOW : Color.WHITE));
        filterItem.setShowAsAction(hasActiveFilter() ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override public void onInit(User currentUser) {
        // The user id goes to the ChatKit singleton before the chats are fetched.
        ChatKit.InstanceHolder.INSTANCE.setUserId(currentUser.getId());

        String curUserId = getCurrentUser().getId();
        ChatRepository.ChatRepositoryHolder.instance.fetchChats(true, curUserId, 100,
                new LoungeDialogsCallback(this, true, curUserId));

        // The FAB opens an empty, non-preview rich editor; the finished text comes back through
        // onSubmit.
        View.OnClickListener clickListener = (View v) -> {
            RichEditorDialogFragment editor = new RichEditorDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("isPreview", false);
            args.putString("content", null);
            editor.setArguments(args);
            editor.show(getSupportFragmentManager(), "dialog_richeditor");
        };
        fab.setOnClickListener(clickListener);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        contactIds = savedInstanceState.getStringArrayList("contactIds");
        // getInt returns 0 for a missing key, which equals NO_FILTER, so a bundle without a saved
        // filter restores the unfiltered view.
        filter = savedInstanceState.getInt("filter");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("contactIds", contactIds);
        outState.putInt("filter", filter);
    }

    @Override public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_play) {
            startActivity(new Intent(this, GameActivity.class));
            return true;

        } else if (id == R.id.action_help) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.about_lounge);
            builder.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> dialog.dismiss());
            builder.create().show();
            return true;

        } else if (id == R.id.filter_i_liked || id == R.id.filter_my_posts) {
            item.setChecked(true);
            filter = id;
            refreshFeedList();

            Snackbar snackbar = Snackbar.make(fab, "Filters applied.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.reset, new LoungeRefreshClickListener(this));
            snackbar.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt after each invalidateOptionsMenu, so the saved filter item has to be
        // checked again here.
        if (filter == R.id.filter_i_liked || filter == R.id.filter_my_posts) {
            menu.findItem(filter).setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the criteria from `filter` each call. With filter_my_posts it gives mineOnly true and
     * objectIds null. With filter_i_liked it gives mineOnly false and objectIds set to the liked
     * feed ids. With NO_FILTER both are cleared.
     */
    @Override public CurrentUserCriteria getSource() {
        if (filterState == null) {
            filterState = new CurrentUserCriteria();
        }
        filterState.mineOnly = filter == R.id.filter_my_posts;
        filterState.objectIds = filter == R.id.filter_i_liked ?
                ChatUtils.getUserPrefs().getLikedFeeds() : null;
        return filterState;
    }

    @Override public boolean isResults() {
        return hasActiveFilter();
    }

    public final boolean hasActiveFilter() {
        return filter != NO_FILTER;
    }

    /**
     * Replaces contactIds with the dialog ids rather than keeping earlier ones; an empty list
     * gives an empty id list. It then rebuilds the feed with them.
     */
    @Override public void initAdapter(List<Dialog> lstDialogs) {
        contactIds = new ArrayList<>();
        for (Dialog d : lstDialogs)
            contactIds.add(d.getId());
        refreshFeedList();
    }

    @Override public void onDialogClick(IDialog iDialog) {
        onDialogDismissed();
    }

    public void onDialogDismissed() {
    }

    @Override public void onResume() {
        super.onResume();
        // Checks the lounge tab again on resume, so the bottom navigation shows this screen as
        // selected.
        bottomNavigation.getMenu().findItem(R.id.action_lounge).setChecked(true);
    }

    /*Dialogs callbacks*/

    @Override public void openDialog(Conversation conversation) {
        // The last message text is shown as HTML content; String.valueOf turns a null text into
        // the string "null".
        String content = String.valueOf(conversation.getLastMessage().getText());
        HtmlDialogFragment dialogFragment = new HtmlDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "dialog_webview");
    }

    @Override public String format(Date date) {
        // Uses the formatter in app.chat.util.ChatUtils, not the imported app.util.ChatUtils.
        return app.chat.util.ChatUtils.formatRelativeDate(date, getApplicationContext());
    }

    /**
     * Null or empty content is ignored. Other content is cut to at most max_length_description
     * characters: with a limit of 500, a 620-character post keeps its first 500. It is wrapped in
     * a Conversation only to get a message, then saved as a Feed with a public ACL.
     */
    @Override public void onSubmit(String content) {
        if (!TextUtils.isEmpty(content)) {
            Dialog dialog;

            content = content.substring(0, Math.min(content.length(), getResources().getInteger(R.integer.max_length_description)));
            dialog = new Conversation(null, getCurrentUser(), content, new Date());

            // The current user's profile must already be cached in usersByUid, since its object id
            // is read directly.
            ParseObject profile = UserRepository.InstanceHolder.INSTANCE.usersByUid.get(getCurrentUser().getId());
            FeedRepository repository = FeedRepository.InstanceHolder.instance;
            Feed feed = new Feed(dialog.getLastMessage(), profile.getObjectId());
            LoungeLoadErrorCallback callback = new LoungeLoadErrorCallback(this);
            feed.setACL(repository.createPublicAcl());
            feed.saveInBackground(new AddFeedCallback(repository, callback, feed));
        }
    }

    public final void refreshFeedList() {
        // Skipped while the activity is finishing, so no fragment transaction runs on a closing
        // activity.
        if (!isFinishing()) {
            Fragment fragment = new FeedFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("contact_ids", contactIds);
            fragment.setArguments(args);
            // commit immediately, without adding to the back stack
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
            invalidateOptionsMenu();
        }
    }

    /**
     * Asks the deleteFeed cloud function to remove the item. On success the whole feed is rebuilt;
     * on failure a short retry toast appears.
     */
    @Override public void deleteFeedItem(String feedId) {
        FeedRepository repository = FeedRepository.InstanceHolder.instance;
        RepositoryCallback callback = new RepositoryCallback() {
            @Override public void onError(Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.err_retry, Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(Object result) {
                refreshFeedList();
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        ParseCloud.callFunctionInBackground("deleteFeed", params, new DeleteFeedCallback(repository, callback));
    }

    /**
     * Asks the repostFeed cloud function to repost the item; success changes nothing locally, and
     * failure shows a retry toast.
     */
    @Override public void repostItem(String feedId) {
        FeedRepository repository = FeedRepository.InstanceHolder.instance;
        getCurrentUser().getId();
        RepositoryCallback callback = new RepositoryCallback() {
            @Override public void onError(Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.err_retry, Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(Object result) {
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        ParseCloud.callFunctionInBackground("repostFeed", params, new RepostFeedCallback(repository, callback));
    }

    @Override public void setLiked(final String feedId, final boolean liked) {
        Set<String> likedFeeds = ChatUtils.getUserPrefs().getLikedFeeds();
        // nothing to do when the stored state already matches
        if (liked == likedFeeds.contains(feedId)) {
            return;
        }
        FeedRepository repository = FeedRepository.InstanceHolder.instance;
        getCurrentUser().getId();
        RepositoryCallback callback = new RepositoryCallback() {
            @Override public void onError(Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.err_retry, Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(Object result) {
                UserPrefs prefs = ChatUtils.getUserPrefs();
                // A copy of the liked set is edited and written back under "liked_feeds", so the
                // local set changes only after the server call succeeds.
                HashSet<String> updated = new HashSet<>(prefs.getLikedFeeds());
                if (liked) {
                    updated.add(feedId);
                } else {
                    updated.remove(feedId);
                }
                prefs.prefs.edit().putStringSet("liked_feeds", updated).apply();
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The flag is sent as the string "true" or "false".
        params.put("liked", String.valueOf(liked));
        ParseCloud.callFunctionInBackground("likeFeed", params, new LikeFeedCallback(repository, callback));
    }
}
