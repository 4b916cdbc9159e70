/*
 * Shows other users as chat rows in a list, loaded by a Parse query shaped by a UserSearchCriteria
 * that is kept as JSON in the user prefs. onCreate sets up the theme, navigation and ads, and
 * shows the disclaimer and the setup download when they are still pending. onInit then loads the
 * list, sometimes after a fruit picker. Menu items and filter dialogs change the shared criteria
 * object, and applyCriteria saves it, reloads from the network and rebuilds the menu. loadDialogs
 * turns each UserProfile into a Dialog row with a badge, reorders guests, and fills or updates the
 * adapter. Tapping a row checks that the own profile is complete and the user is not blocked
 * before MessagesActivity opens.
 */
package com.melridor.instachat;

import app.repository.AppUtils;
import app.repository.RepositoryCallback;
import app.repository.UnblockUserCallback;
import app.repository.UserFindCallback;
import app.repository.UserRepository;
import app.repository.ValueCallback;
import app.model.UserProfile;
import app.chat.callbacks.FruitPickListener;
import app.chat.callbacks.UsersConfirmDialogListener;
import app.chat.callbacks.UserSelectListener;
import app.chat.callbacks.UsersAgeRangeListener;
import app.chat.callbacks.UsersFilterCheckListener;
import app.chat.callbacks.UsersCancelDialogListener;
import app.chat.callbacks.UsersChipAddListener;
import app.chat.callbacks.UsersChipRemoveListener;
import app.chat.callbacks.UsersClearAgeFilterListener;
import app.chat.callbacks.UsersClearInterestsListener;
import app.chat.callbacks.UsersRefreshListener;
import app.chat.callbacks.UsersDismissDialogListener;
import app.chat.callbacks.UsersResetClickListener;
import app.chatkit.ChatKitUtil;
import app.chat.inbox.MessageStore;
import app.data.model.HistoryEntry;
import app.data.model.UserInfo;
import app.data.model.UserSearchCriteria;
import app.credits.model.CsvRecord;
import app.dialog.ProfileDialog;
import app.dialog.SearchDialog;
import app.setup.AssetDownloadTask;
import app.util.ChatUtils;
import app.util.ThemeStyles;
import app.util.UserPrefs;


import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.melridor.chatkit.ChatKit;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseQuery;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;
import com.stfalcon.chatkit.sample.features.demo.custom.holder.CustomHolderDialogsActivity;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * SearchDialog hands its query back through onSearch below, which feeds the same criteria that the
 * menu edits.
 */
public class UsersActivity extends CustomHolderDialogsActivity
        implements SearchDialog.SearchDialogListener, ProfileDialog.ProfileDialogListener {

    public BottomNavigationView bottomNavigation;
    /**
     * Static, so it outlives recreate(). It is set only when a network load returns at least one
     * user, and onInit reads it to choose cache-only loading for 30 s afterwards.
     */
    public static long lastUsersLoad;
    /**
     * Stays null until getCriteria first reads it from the "user_criteria" pref. After that, menu
     * handlers change this same instance in place before calling applyCriteria.
     */
    public UserSearchCriteria criteria;
    /**
     * Created on the first load that has an active query or filter and reused afterwards.
     * onBackPressed also checks it.
     */
    public Snackbar snackbar;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled. Result 2 rebuilds the activity, so onCreate reapplies
        // the theme, and result 1 calls logout. Any other code or result is ignored.
        if (requestCode == 101) {
            if (resultCode == 2) {
                recreate();
            } else if (resultCode == 1) {
                logout();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views inflated there pick it up.
        setTheme(ThemeStyles.getThemeResId());
        super.onCreate(savedInstanceState);

        // The list's parent view takes the drawable resolved from the appBackground theme
        // attribute, so the background follows the theme chosen above.
        View dialogsList = findViewById(R.id.dialogsList);
        ((View) dialogsList.getParent()).setBackground(ChatKitUtil.resolveDrawable(this, R.attr.appBackground));
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Marks the home action as the current item in the bottom navigation.
        ChatKitUtil.setupNavigation(this, bottomNavigation, R.id.action_home);

        // initialize the Mobile Ads SDK.
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };
        // The completion listener is empty, so nothing in this activity waits for ad
        // initialization.
        MobileAds.initialize(this, initListener);
        // The disclaimer appears on every creation until acceptListener stores the "disclaimer"
        // flag.
        if (!ChatUtils.isDisclaimerAccepted()) {
            // show about disclaimer, must accept it
            ValueCallback acceptListener = new ValueCallback() {
                @Override
                public void onResult(Object result) {
                    // Handles each credit option of type "bonus" for which isBonusCredit is false.
                    // It passes a HistoryEntry with the description, "bonus", the credit count and
                    // the current date to MessageStore.clearAll, then sets "bonus.<id>" to true in
                    // the credits prefs.
                    for (CsvRecord opt : AppUtils.getCreditOptions()) {
                        if ("bonus".equals(opt.type) && !AppUtils.isBonusCredit(opt)) {
                            MessageStore.InstanceHolder.instance.clearAll(new HistoryEntry(opt.description, "bonus", opt.credits, new Date()));
                            if ("bonus".equals(opt.type)) {
                                AppUtils.getCreditsPrefs(App.appContext).edit()
                                        .putBoolean("bonus." + opt.id, true).apply();
                            }
                        }
                    }
                    // commit writes synchronously, so the flag is stored before the callback
                    // returns.
                    ChatUtils.getUserPrefs().prefs.edit().putBoolean("disclaimer", true).commit();
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The disclaimer body is the bundled about.html asset shown in a WebView.
            WebView webView = ChatKitUtil.openSourceWebView("file:///android_asset/about.html", this);
            builder.setView(webView);
            builder.setPositiveButton(R.string.title_accept, new UsersConfirmDialogListener(this, acceptListener));
            // The decline button's listener gets no callback.
            UserSelectListener declineListener = new UserSelectListener(this, null);
            builder.setNeutralButton(R.string.title_decline, declineListener);
            // show does not block, so the setup check below runs while the disclaimer is still
            // open.
            builder.create().show();
        }
        if (!ChatUtils.isSetupDone()) {
            // Runs on the thread pool executor rather than AsyncTask's default serial one, so
            // other queued AsyncTasks do not hold up the download.
            new AssetDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Icons are yellow while a query or filter conditions are active and white otherwise. With
        // filters set, the filter icon is always on the action bar; without them it sits in the
        // overflow. invalidateOptionsMenu in applyCriteria runs this again.
        boolean hasQuery = getCriteria().hasQuery();
        boolean hasFilters = getCriteria().hasConditions();
        getMenuInflater().inflate(R.menu.users, menu);
        menu.findItem(R.id.action_search).setIcon(ChatKitUtil.tintDrawable(this, R.drawable.ic_search_24, hasQuery ? Color.YELLOW : Color.WHITE));
        menu.findItem(R.id.action_filter).setIcon(ChatKitUtil.tintDrawable(this, R.drawable.ic_filter_alt_24, hasFilters ? Color.YELLOW : Color.WHITE))
                .setShowAsAction(hasFilters ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public void onInit(User u) {
        // The chat user id is set before the connect broadcast and before any loading.
        ChatKit.InstanceHolder.INSTANCE.setUserId(u.getId());
        AppUtils.sendConnectBroadcast(getApplicationContext());

        // Cache-only loading applies only within 30000 ms of the last non-empty network load. For
        // example, 20 s later the load reads the cache, and 45 s later it goes to the network.
        // With lastUsersLoad still 0, the gap is huge, so the first load uses the network.
        boolean useCache = (System.currentTimeMillis() - lastUsersLoad) <= 30000L;
        ValueCallback loadUsers = new ValueCallback() {
            @Override
            public void onResult(Object result) {
                // addAndShow is true, so the rows go to initAdapter instead of updating an
                // existing adapter.
                loadDialogs(useCache, u, true);
            }
        };
        // The fruit picker appears at most once per 24 h (DAY_IN_MILLIS), and only after the
        // disclaimer is accepted. A missing "fruit_updated" reads as 0, so the first eligible
        // start always asks.
        if (ChatUtils.isDisclaimerAccepted() && (System.currentTimeMillis() - ChatUtils.getUserPrefs().prefs.getLong("fruit_updated", 0L) > DateUtils.DAY_IN_MILLIS)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pick_fruit);
            FruitPickListener fruitPickListener = new FruitPickListener(this, loadUsers);
            builder.setItems(R.array.pref_fruit_list_titles, fruitPickListener);
            builder.setOnCancelListener(dialog -> loadUsers.onResult(null));
            builder.create().show();
            // Loading is left to the picker's listener, or to its cancel on back. The direct call
            // below runs only when no picker is shown.
            return;
        }
        loadUsers.onResult(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            new SearchDialog().show(getSupportFragmentManager(), "dialog_search");
            return true;
        } else if (itemId == R.id.filter_age) {
            showAgeFilter(item);
            return true;
        } else if (itemId == R.id.filter_location) {
            showLocationFilter(item);
            return true;
        } else if (itemId == R.id.filter_online) {
            // Checkable menu items do not toggle themselves, so the check state is flipped here
            // and copied into onlineOnly.
            item.setChecked(!item.isChecked());
            getCriteria().onlineOnly = item.isChecked();
            applyCriteria();
            return true;
        } else {
            switch (itemId) {
                // Each sort item sets the field and a default direction. Last active, cool, trusty
                // and sporty sort descending; age sorts ascending.
                case R.id.sort_last_active:
                    item.setChecked(true);
                    getCriteria().sortField = "updatedAt";
                    getCriteria().ascending = false;
                    applyCriteria();
                    return true;
                case R.id.sort_age:
                    item.setChecked(true);
                    getCriteria().sortField = "age";
                    getCriteria().ascending = true;
                    applyCriteria();
                    return true;
                case R.id.sort_cool:
                    item.setChecked(true);
                    getCriteria().sortField = "cool";
                    getCriteria().ascending = false;
                    applyCriteria();
                    return true;
                case R.id.sort_trusty:
                    item.setChecked(true);
                    getCriteria().sortField = "trusty";
                    getCriteria().ascending = false;
                    applyCriteria();
                    return true;
                case R.id.sort_sporty:
                    item.setChecked(true);
                    getCriteria().sortField = "sporty";
                    getCriteria().ascending = false;
                    applyCriteria();
                    return true;
                // The order items change only the direction and keep the current sort field.
                case R.id.order_asc:
                    item.setChecked(true);
                    getCriteria().ascending = true;
                    applyCriteria();
                    return true;
                case R.id.order_desc:
                    item.setChecked(true);
                    getCriteria().ascending = false;
                    applyCriteria();
                    return true;
                default:
                    // Ids not handled here go to the base activity.
                    return super.onOptionsItemSelected(item);
            }
        }
    }

    private void showAgeFilter(final MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With no saved age filter, the seek bar starts at 18–36. This only sets its start
        // position; the criteria stay unchanged until Apply.
        int[] ageRange = getCriteria().ageRange;
        if (ageRange == null) {
            ageRange = new int[]{18, 36};
        }

        RangeSeekBar<Integer> seekBar = new RangeSeekBar<>(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        seekBar.setLayoutParams(params);
        seekBar.setTextAboveThumbsColor(Color.BLACK);
        // The bounds are the first and last entries of ageOptions. parseInt throws
        // NumberFormatException if either entry is not a number.
        String[] ages = ChatKitUtil.ageOptions();
        Integer minAge = Integer.parseInt(ages[0]);
        Integer maxAge = Integer.parseInt(ages[ages.length - 1]);
        seekBar.setRangeValues(minAge, maxAge);
        seekBar.setSelectedMinValue(ageRange[0]);
        seekBar.setSelectedMaxValue(ageRange[1]);
        FrameLayout frame = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frame.setLayoutParams(layoutParams);
        int activityVerticalMargin = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        frame.setPadding(0, activityVerticalMargin, 0, activityVerticalMargin);
        frame.addView(seekBar);
        builder.setTitle(R.string.age_title);
        builder.setView(frame);
        // Apply gets the seek bar and the menu item; Clear gets only the item.
        builder.setPositiveButton(R.string.apply, new UsersAgeRangeListener(this, item, seekBar));
        builder.setNegativeButton(R.string.clear, new UsersClearAgeFilterListener(this, item));
        builder.create().show();
    }

    private void showLocationFilter(final MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // build a chip for each selected location
        View content = getLayoutInflater().inflate(R.layout.layout_autocomplete, null);
        ChipGroup chipGroup = content.findViewById(R.id.chipGroup);
        AutoCompleteTextView autocomplete = content.findViewById(R.id.autocompleteEdit);
        // Each saved location becomes a chip with a close icon, and its remove listener knows that
        // location and the chip group.
        Set<String> locations = getCriteria().locations;
        if (locations != null) {
            for (String location : locations) {
                Chip chip = new Chip(this);
                chip.setCloseIconVisible(true);
                chip.setText(location);
                chip.setOnCloseIconClickListener(new UsersChipRemoveListener(this, location, chipGroup));//listener for each chip
                chipGroup.addView(chip);
            }
        }
        autocomplete.setHint("Countries...");
        // Picking a suggestion goes to UsersChipAddListener with the text field and the chip
        // group.
        autocomplete.setOnItemClickListener(new UsersChipAddListener(this, autocomplete, chipGroup));
        autocomplete.setEnabled(true);
        String[] countryNames = ChatKitUtil.getCountryNames();
        // Suggestions come from getCountryNames in a simple one-line dropdown.
        autocomplete.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, countryNames));
        builder.setTitle(R.string.location_title);
        builder.setView(content);
        builder.setPositiveButton(R.string.apply, new UsersFilterCheckListener(this, item));
        builder.setNegativeButton(R.string.clear, new UsersClearInterestsListener(this, item));
        builder.create().show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, including after invalidateOptionsMenu, so checks
        // and titles always follow the current criteria.
        boolean onlineOnly = getCriteria().onlineOnly;
        MenuItem online = menu.findItem(R.id.filter_online);
        online.setChecked(onlineOnly);

        // age title
        int[] ages = getCriteria().ageRange;
        MenuItem age = menu.findItem(R.id.filter_age);
        // Only a two-element range counts as set. For example, {20, 30} gives title_age_range
        // formatted with 20 and 30, and the item is checked.
        if (ages != null && ages.length == 2) {
            age.setTitle(getString(R.string.title_age_range, ages[0], ages[1]));
            age.setChecked(true);
        } else {
            age.setTitle(getString(R.string.age_title));
            age.setChecked(false);
        }

        // location title
        Set<String> locations = getCriteria().locations;
        MenuItem location = menu.findItem(R.id.filter_location);
        if (locations != null && !locations.isEmpty()) {
            // With several locations the title shows their count, so 3 locations give "3". With
            // exactly one, joining the one-element set with an empty separator gives that
            // location's name.
            location.setTitle(getString(R.string.title_locations, locations.size() > 1 ? String.valueOf(locations.size()) : TextUtils.join("", locations)));
            location.setChecked(true);
        } else {
            location.setTitle(getString(R.string.location_title));
            location.setChecked(false);
        }

        // A sortField that matches none of these leaves the sort items as they are.
        String orderBy = getCriteria().sortField;
        if ("updatedAt".equals(orderBy)) {
            menu.findItem(R.id.sort_last_active).setChecked(true);
        } else if ("age".equals(orderBy)) {
            menu.findItem(R.id.sort_age).setChecked(true);
        } else if ("cool".equals(orderBy)) {
            menu.findItem(R.id.sort_cool).setChecked(true);
        } else if ("trusty".equals(orderBy)) {
            menu.findItem(R.id.sort_trusty).setChecked(true);
        } else if ("sporty".equals(orderBy)) {
            menu.findItem(R.id.sort_sporty).setChecked(true);
        }
        if (getCriteria().ascending) {
            menu.findItem(R.id.order_asc).setChecked(true);
        } else {
            menu.findItem(R.id.order_desc).setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Saves under "user_criteria", the key getCriteria reads back, then reloads from the network
     * into the existing adapter and rebuilds the menu. If criteria is still null, nothing is saved
     * but the reload still runs.
     */
    public final void applyCriteria() {
        if (criteria != null) {
            UserPrefs userPrefs = ChatUtils.getUserPrefs();
            String json = App.gson.toJson(criteria);
            userPrefs.prefs.edit().putString("user_criteria", json).apply();
        }
        loadDialogs(false, getCurrentUser(), false);
        invalidateOptionsMenu();
    }

    /**
     * Does nothing while progress is showing or without a user. A call made during a load is
     * dropped, not queued.
     */
    public final void loadDialogs(final boolean loadFromCache, final User currentUser, final boolean addAndShow) {
        if (!isProgress() && currentUser != null) {
            showProgress();
            UserRepository repository = UserRepository.InstanceHolder.INSTANCE;
            String currentUserId = currentUser.getId();
            UserSearchCriteria searchCriteria = getCriteria();
            RepositoryCallback callback = new RepositoryCallback() {
                @Override
                public void onError(Exception e) {
                    // Once the activity is finishing, results are ignored and no views are
                    // touched.
                    if (isFinishing()) {
                        return;
                    }
                    // On error the progress goes away and the list keeps its previous rows.
                    hideProgress();
                }

                @Override
                public void onSuccess(Object obj) {
                    if (!isFinishing()) {
                        if (obj == null) {
                            // A cache miss (a new user's session has no cache) ends this load and
                            // goes to the network.
                            hideProgress();
                            // hideProgress must come first, because the network retry would
                            // otherwise stop at the isProgress check. The retry keeps the same
                            // addAndShow. A null from a network load only ends that load.
                            if (loadFromCache) loadDialogs(false, currentUser, addAndShow);
                            return;
                        }
                        List<UserProfile> users = (List<UserProfile>) obj;
                        // An empty network result leaves the timestamp as it was, so the next
                        // onInit will not read an empty cache.
                        if (!loadFromCache && !users.isEmpty()) {
                            lastUsersLoad = System.currentTimeMillis();
                        }

                        Set<String> blockedUsers = ChatUtils.getUserPrefs().getBlockedUsers();
                        Drawable blockedBadge = ChatKitUtil.getCompatDrawable(getApplicationContext(), R.drawable.ic_block_24);
                        // The chosen fruit is stored as a string, defaulting to "0". parseInt
                        // throws if the stored value is not numeric.
                        int fruit = Integer.parseInt(App.prefs.getString("chatkit.fruit", "0"));
                        LevelListDrawable fruits = (LevelListDrawable) ChatKitUtil.getCompatDrawable(UsersActivity.this, R.drawable.fruits);
                        Drawable scaledFruits = new ScaleDrawable(fruits, Gravity.CENTER, 0.3F, 0.3F);
                        // The negative inset enlarges the badge past the drawable's bounds. This
                        // one instance is shared by every badged row.
                        InsetDrawable fruitBadge = new InsetDrawable(scaledFruits, -10);
                        // Set on the outer wrapper, as wrapping resets the level and a ScaleDrawable at
                        // level 0 draws nothing.
                        fruitBadge.setLevel(fruit);

                        ArrayList<Dialog> dialogs = new ArrayList<>();
                        List<User> userList = new ArrayList<>();
                        for (UserProfile p : users) {
                            // userList keeps the order of users, so index nPos below pairs each User
                            // with its own UserProfile.
                            userList.add(UserProfile.toUser(p));
                        }

                        int nPos = -1;
                        for (User user : userList) {
                            nPos++;

                            ArrayList<User> dialogUsers = new ArrayList<>();
                            dialogUsers.add(user);
                            dialogUsers.add(currentUser);

                            // When a profile has no updatedAt, the row shows the server date
                            // instead.
                            UserProfile profile = users.get(nPos);
                            Date date = profile.getUpdatedAt();
                            if (date == null) {
                                date = ChatUtils.getServerDate();
                            }
                            String userId = user.getId();
                            Type profileType = new TypeToken<UserInfo>() {
                            }.getType();
                            // The bio is parsed as UserInfo JSON. info can be null, which the
                            // badge check below allows for.
                            UserInfo info = App.gson.fromJson(profile.getBio(), profileType);
                            boolean blocked = blockedUsers.contains(userId);
                            // The row id is the other user's id. Its last message carries a User
                            // holding only that id, the subtitle built from the profile and info,
                            // and the date. showProfile and filterDialogs read this message.
                            Dialog dialog = new Dialog(userId, user.getName(), user.getAvatar(), dialogUsers,
                                    new Message(null, new User(userId, null, null, false), ChatKitUtil.buildSubtitle(profile, info), date), 0);
                            // A blocked badge wins. Otherwise the fruit badge appears when
                            // info.avatar equals the chosen fruit as text, so fruit 3 matches
                            // avatar "3". Any other case gets no badge.
                            Drawable badge = blocked ? blockedBadge : info != null && String.valueOf(fruit).equals(info.avatar) ? fruitBadge : null;
                            dialog.setBadge(badge);

                            // Users with an empty name get no row.
                            if (!TextUtils.isEmpty(user.getName())) {
                                dialogs.add(dialog);
                            }
                        }

                        filterDialogs(dialogs);

                        hideProgress();
                        // The first load builds the adapter. Later loads replace its items. If the
                        // adapter does not exist yet and addAndShow is false, the rows are
                        // discarded.
                        if (addAndShow) {
                            initAdapter(dialogs);
                        } else if (dialogsAdapter != null) {
                            dialogsAdapter.setItems(dialogs);
                            refresh();
                        }

                        boolean hasQuery = getCriteria().hasQuery();
                        boolean hasFilters = getCriteria().hasConditions();
                        // The query branch runs after the filter branch, so when both are active
                        // the snackbar reads "Query applied.", stays indefinitely and offers
                        // Clear. Filters alone give a long snackbar with Reset.
                        if (hasQuery || hasFilters) {
                            if (snackbar == null) {
                                snackbar = Snackbar.make(findViewById(R.id.dialogsList), "", Snackbar.LENGTH_SHORT);
                                snackbar.setActionTextColor(Color.YELLOW);
                            }
                            if (hasFilters) {
                                snackbar.setText("Filters applied.");
                                snackbar.setDuration(Snackbar.LENGTH_LONG);
                                snackbar.setAction(R.string.reset, new UsersRefreshListener(UsersActivity.this));
                            }
                            if (hasQuery) {
                                snackbar.setText("Query applied.");
                                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(R.string.clear, new UsersResetClickListener(UsersActivity.this));
                            }
                            // Calling show only when the snackbar is not already visible keeps a
                            // showing snackbar from being shown again.
                            if (!snackbar.isShown()) {
                                snackbar.show();
                            }
                        } else if (snackbar != null) {
                            // With no query or filter left, nothing is applied any more.
                            snackbar.dismiss();
                        }
                    }
                }
            };

            // The query starts ordered by "status" descending and limited to 100 rows, and the
            // criteria may add their own constraints. NETWORK_ELSE_CACHE asks the network first
            // and falls back to the cache only if that fails.
            ParseQuery query = ParseQuery.getQuery(UserProfile.class);
            query.orderByDescending("status");
            query.setLimit(100);
            query.setCachePolicy(loadFromCache ? ParseQuery.CachePolicy.CACHE_ONLY : ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
            if (searchCriteria != null) {
                searchCriteria.apply(query);
            }
            // UserFindCallback receives the repository, the current user id, the cache flag and
            // the callback above.
            query.findInBackground(new UserFindCallback(repository, currentUserId, loadFromCache, callback));
        }
    }

    // guests without photo and message are kept only while they are online
    private void filterDialogs(List<Dialog> dialogs) {
        // A guest row has no photo, a name equal to the localized guest string and empty message
        // text. Guests are removed and then appended again only if their user is online, which
        // moves them to the end. For example, [guest online, Ann, guest offline] becomes [Ann,
        // guest online].
        String guestName = getString(R.string.guest);
        List<Dialog> guestUsers = new ArrayList<>();
        for (Dialog dialog : dialogs) {
            if (TextUtils.isEmpty(dialog.getDialogPhoto()) &&
                    guestName.equals(dialog.getDialogName()) &&
                    TextUtils.isEmpty(dialog.getLastMessage().getText())) {
                guestUsers.add(dialog);
            }
        }
        dialogs.removeAll(guestUsers);

        for (Dialog guestUser : guestUsers) {
            // Index 0 is the listed user, because loadDialogs adds that user before the current
            // one.
            if (guestUser.getUsers().get(0).isOnline()) {
                dialogs.add(guestUser);
            }
        }
    }

    /**
     * Reads the criteria once and then returns the cached instance. With nothing saved, "{}"
     * parses to a criteria object holding only its field defaults.
     */
    public final UserSearchCriteria getCriteria() {
        if (criteria == null) {
            criteria = App.gson.fromJson(ChatUtils.getUserPrefs().prefs.getString("user_criteria", "{}"),
                    new TypeToken<UserSearchCriteria>() {
                    }.getType());
        }
        return criteria;
    }

    @Override
    public boolean isDashboard() {
        // Returning true marks this activity as the dashboard for the base class.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (snackbar != null) {
            // When the snackbar is shown, back is consumed by it and the activity stays open.
            if (snackbar.isShown()) {
                snackbar.dismiss();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean isResults() {
        // True while a query or filter conditions are active, the same test that drives the
        // snackbar and the menu icons.
        return getCriteria().hasQuery() || getCriteria().hasConditions();
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public final void showProfile(Dialog dialog) {
        // The profile id comes from the last message's user, which loadDialogs set to the row's
        // user id.
        ProfileDialog profileDialog = ProfileDialog.newInstance(dialog.getLastMessage().getUser().getId(), true, false);
        profileDialog.show(getSupportFragmentManager(), "dialog_profile");
    }

    @Override
    public void onDialogViewClick(View view, Dialog dialog) {
        // Only taps on the avatar open the profile; other views in the row do nothing here.
        if (view.getId() != R.id.dialogAvatar) {
            return;
        }
        showProfile(dialog);
    }

    @Override
    public void onDialogLongClick(Dialog dialog) {
        // A long press opens the profile as well.
        showProfile(dialog);
    }

    @Override
    public void onDialogClick(final Dialog dialog) {
        // Three gates run in order: an incomplete own profile, then a blocked user, and only then
        // the chat.
        final String id = dialog.getId();

        // Check profile, ask to fix if incomplete
        ValueCallback openSettings = new ValueCallback() {
            @Override
            public void onResult(Object msg) {
                bottomNavigation.setSelectedItemId(R.id.action_settings);
            }
        };
        SharedPreferences prefs = App.prefs;

        String photo = prefs.getString("chatkit.photo", null);
        String name = prefs.getString("chatkit.name", null);
        String age = prefs.getString("chatkit.age", null);
        String location = prefs.getString("chatkit.location", null);
        // The profile counts as complete only when photo, name, age and location are all
        // non-empty.
        boolean profileComplete = !TextUtils.isEmpty(photo) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(age) && !TextUtils.isEmpty(location);
        if (!profileComplete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.profile_incomplete);
            builder.setMessage(R.string.msg_profile_setup);
            // OK is given openSettings, which switches the bottom navigation to the settings tab.
            // Cancel gets no callback.
            builder.setPositiveButton(R.string.ok, new UsersConfirmDialogListener(this, openSettings));
            builder.setNegativeButton(R.string.cancel, new UsersCancelDialogListener(this, null));
            builder.create().show();
            return;
        }

        // Check blocked
        if (ChatUtils.getUserPrefs().getBlockedUsers().contains(id)) {
            ValueCallback unblockAndOpen = new ValueCallback() {
                @Override
                public void onResult(Object msg) {
                    // Unblocking updates the blocked set, clears the row badge, refreshes that row
                    // at dialog.position and asks the repository to fetch the user. The chat then
                    // opens right away, without waiting for the fetch.
                    ChatUtils.getUserPrefs().setUserBlocked(id, false);
                    dialog.setBadge(null);
                    dialogsAdapter.notifyItemChanged(dialog.position);
                    UserRepository repository = UserRepository.InstanceHolder.INSTANCE;
                    String currentUserId = getCurrentUser().getId();
                    repository.fetchUser(false, id, new UnblockUserCallback(repository, currentUserId, null));

                    UsersActivity.this.startActivity(new Intent(UsersActivity.this, MessagesActivity.class).putExtra("userId", id));
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_unblock);
            builder.setMessage(R.string.unblock_confirm);
            builder.setPositiveButton(R.string.ok, new UserSelectListener(this, unblockAndOpen));
            builder.setNegativeButton(R.string.cancel, new UsersDismissDialogListener(this));
            builder.create().show();
            return;
        }

        // all ok
        startActivity(new Intent(this, MessagesActivity.class).putExtra("userId", id));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the home tab again whenever the activity comes back to the front.
        bottomNavigation.getMenu().findItem(R.id.action_home).setChecked(true);
    }

    @Override
    public void onSearch(String filterKey, String filterValue) {
        // The key and value go into the shared criteria, and applyCriteria saves them and reloads
        // the list.
        UserSearchCriteria searchCriteria = getCriteria();
        searchCriteria.filterKey = filterKey;
        searchCriteria.filterValue = filterValue;
        applyCriteria(); // start fetch
    }
}
