/*
 * Shows the signed-in user's chats as a dashboard list, with pin and lock badges, an optional
 * filter to pinned-only or locked-only chats, and a passcode check before locked chats can be
 * opened or their lock changed. onInit starts a fetch through ChatRepository with a DialogLoader.
 * That loader, or the DialogUpdater it hands off to, stores the full result in dialogs and then
 * calls initAdapter or refreshDialogs, both of which rebuild the visible list through
 * buildDialogList. filterId survives activity recreation through the saved-state bundle and drives
 * both the list contents and the filter menu icon. requirePasscode and onPasscodeResult share
 * passcodeCallback and lastUnlockTime, so one successful unlock covers further locked actions for
 * 30 seconds.
 */
package com.melridor.instachat;

import app.repository.ValueCallback;
import app.repository.ChatRepository;
import app.repository.AppUtils;
import app.chatkit.ChatKitUtil;
import app.util.ThemeStyles;
import app.util.UserPrefs;
import app.util.ChatUtils;
import app.chat.callbacks.DeleteChatListener;
import app.chat.callbacks.DismissDialogListener;
import app.chat.callbacks.UnreadResetListener;
import app.dialog.PasscodeDialog;
import app.dialog.ProfileDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melridor.chatkit.ChatKit;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.User;
import com.stfalcon.chatkit.sample.features.demo.custom.layout.CustomLayoutDialogsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatsActivity extends CustomLayoutDialogsActivity implements ProfileDialog.ProfileDialogListener, PasscodeDialog.PasscodeDialogListener {

    /**
     * A filterId of zero means every chat is listed; int fields start at 0, so a new activity
     * starts unfiltered.
     */
    public static final int NO_FILTER = 0;

    /**
     * The callback waiting on the passcode dialog that is currently shown; onPasscodeResult runs
     * it once and then clears it.
     */
    public ValueCallback<Boolean> passcodeCallback;
    /**
     * The full, unfiltered chat list written by DialogLoader or DialogUpdater; buildDialogList
     * reads it, so it must be set before refreshDialogs runs.
     */
    public List<Dialog> dialogs;

    /**
     * Time in milliseconds of the last correct passcode. It stays 0 until the first unlock, so the
     * first requirePasscode call always shows the dialog.
     */
    public long lastUnlockTime;
    /**
     * selectedAction holds the row picked in the long-press dialog, or -1 when none is picked.
     */
    public int filterId, selectedAction;
    public BottomNavigationView bottomNavigation;

    /**
     * Static, so it is shared by every instance and outlives recreation. DialogLoader sets it
     * after a network fetch that returns chats, and onInit reads it to decide whether cached data
     * is fresh enough.
     */
    public static long lastRefreshTime;

    @Override
    public boolean isDashboard() {
        return true;
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public boolean isResults() {
        // Any active filter marks the list as showing results rather than everything.
        return isFilterActive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate inflates the layout, or the views would
        // not pick up its attributes.
        setTheme(ThemeStyles.getThemeResId());
        super.onCreate(savedInstanceState);
        ChatUtils.getUserPrefs();

        // The background is applied to the list's parent so it covers the whole area around the
        // list.
        View rootView = (View) findViewById(R.id.dialogsList).getParent();
        rootView.setBackground(ChatKitUtil.resolveDrawable(this, R.attr.appBackground));

        bottomNavigation = findViewById(R.id.bottom_navigation);
        ChatKitUtil.setupNavigation(this, bottomNavigation, R.id.action_chats);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chats, menu);

        // While a filter is active, the icon is tinted yellow and always shown in the bar;
        // otherwise it is white and moved to the overflow menu.
        menu.findItem(R.id.action_filter).setIcon(ChatKitUtil.tintDrawable(this, R.drawable.ic_filter_alt_24, isFilterActive() ? Color.YELLOW : Color.WHITE))
                .setShowAsAction(isFilterActive() ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the chats tab each time the screen comes back to the front.
        bottomNavigation.getMenu().findItem(R.id.action_chats).setChecked(true);

        // The adapter is null until the first load finishes; after that, rebinding picks up
        // changes such as unread counts reset in onDialogClick.
        if (dialogsAdapter != null) {
            dialogsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the filter setting.
        filterId = savedInstanceState.getInt("filter");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store filter setting.
        outState.putInt("filter", filterId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code used when onDialogClick opens MessagesActivity. On an OK result
        // the list is fetched again without cache and refreshed rather than re-created.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadDialogs(false, getCurrentUser(), false);
        }
    }

    @Override
    public void onInit(User currentUser) {
        ChatKit.InstanceHolder.INSTANCE.setUserId(currentUser.getId());
        AppUtils.sendConnectBroadcast(getApplicationContext());

        long now = System.currentTimeMillis();

        // Uses cached data if the last network refresh was at most 30 s ago. For example, a
        // refresh 12 s ago gives true; a lastRefreshTime of 0 gives false and forces a network
        // fetch. firstRun is true, so the loader calls initAdapter.
        loadDialogs(now - lastRefreshTime <= 30000L, currentUser, true);
    }

    public final void refreshDialogs() {
        // Needs both dialogsAdapter and dialogs to be set, so it is only valid after the first
        // load completes.
        dialogsAdapter.setItems(buildDialogList());
        refresh();
    }

    public final void loadDialogs(boolean isCurrentlyCached, User currentUser, boolean firstRun) {
        // Don't load while loading
        if (isProgress() || currentUser == null) return;

        showProgress();
        ChatRepository.ChatRepositoryHolder.instance.fetchChats(isCurrentlyCached, currentUser.getId(), 100, new DialogLoader(this, isCurrentlyCached, currentUser, firstRun));
    }

    /**
     * Filters dialogs by filterId, attaches pin and lock badges, sorts the result and numbers the
     * positions; dialogs itself is never reordered.
     */
    public final List<Dialog> buildDialogList() {
        List<Dialog> dialogList = new ArrayList<>();

        final UserPrefs userPrefs = ChatUtils.getUserPrefs();

        Set<String> pinnedChats = userPrefs.getPinnedChats();
        Set<String> lockedChats = userPrefs.getLockedChats();

        Drawable pinnedIcon = ChatKitUtil.getCompatDrawable(getApplicationContext(), R.drawable.ic_push_pin_24);
        Drawable lockedIcon = ChatKitUtil.getCompatDrawable(getApplicationContext(), R.drawable.ic_lock_24);

        int gap = getResources().getDimensionPixelSize(R.dimen.badge_gap);

        List<Drawable> layers = new ArrayList<>();
        // Badges are set on every dialog, including the ones a filter leaves out.
        for (Dialog dialog : dialogs) {
            layers.clear();

            switch (filterId) {
                case R.id.filter_locked:
                    if (lockedChats.contains(dialog.getId())) {
                        layers.add(lockedIcon);
                        dialogList.add(dialog);
                    }
                    break;

                case R.id.filter_pinned:
                    if (pinnedChats.contains(dialog.getId())) {
                        layers.add(pinnedIcon);
                        dialogList.add(dialog);
                    }
                    break;

                // Only the unfiltered case can give a dialog both icons.
                default:
                    if (pinnedChats.contains(dialog.getId())) {
                        layers.add(pinnedIcon);
                    }
                    if (lockedChats.contains(dialog.getId())) {
                        layers.add(lockedIcon);
                    }
                    dialogList.add(dialog);
                    break;
            }

            LayerDrawable badges = null;
            if (!layers.isEmpty()) {
                badges = new LayerDrawable(layers.toArray(new Drawable[0]));
                // With two icons, the pin layer is inset by gap from the right and the lock layer
                // by gap from the left, which pushes them apart horizontally; a single icon fills
                // the drawable uninset.
                if (layers.size() == 2) {
                    badges.setLayerInset(0, 0, 0, gap, 0);
                    badges.setLayerInset(1, gap, 0, 0, 0);
                }
            }
            // Setting null clears a badge that an earlier build left on a chat that has since been
            // unpinned or unlocked.
            dialog.setBadge(badges);
        }

        // Sort order: null entries last, then pinned before unpinned, then newest last message
        // first, then chats without any message. Two chats with no message are ordered by unread
        // count, highest first. For example, a pinned chat from last week stays above an unpinned
        // chat from today.
        Collections.sort(dialogList, new Comparator<Dialog>() {
            @Override
            public int compare(Dialog d1, Dialog d2) {
                if (d1 == null || d2 == null) {
                    return d1 != null ? -1 : 1;
                }

                // Pin the pinned chats to top.
                boolean isD1Pinned = pinnedChats.contains(d1.getId());
                boolean isD2Pinned = pinnedChats.contains(d2.getId());
                if (isD1Pinned ^ isD2Pinned) {
                    return isD1Pinned ? -1 : 1;
                }

                Date date1 = d1.getLastMessage() != null ? d1.getLastMessage().getCreatedAt() : null;
                Date date2 = d2.getLastMessage() != null ? d2.getLastMessage().getCreatedAt() : null;

                if (date1 == null && date2 == null) {
                    // The negation makes this descending, so 5 unread sorts before 2.
                    return -Integer.compare(d1.getUnreadCount(), d2.getUnreadCount());
                } else if (date1 == null || date2 == null) {
                    return date1 != null ? -1 : 1;
                }

                // Negated so later dates come first.
                return -date1.compareTo(date2);
            }
        });

        // Number the dialogs in their sorted order.
        int position = -1;
        // Positions count 0, 1, 2… in sorted order.
        for (Dialog dialog : dialogList) {
            dialog.position = ++position;
        }

        return dialogList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Only the two filter items are handled here; every other item falls through to super.
            case R.id.filter_locked:
            case R.id.filter_pinned: {
                // Apply the filter.
                item.setChecked(true);
                // refreshDialogs ends in refresh, which invalidates the menu so the icon and the
                // checked item follow the new filterId.
                filterId = itemId;
                refreshDialogs();
                // The snackbar stays up until it is dismissed, and its reset action is handled by
                // UnreadResetListener.
                Snackbar.make(findViewById(R.id.dialogsList), "Filters applied.", Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.reset, new UnreadResetListener(this))
                .show();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-checks the active filter item whenever the menu is rebuilt, for example after
        // invalidateOptionsMenu or recreation.
        switch (filterId) {
            case R.id.filter_locked:
            case R.id.filter_pinned:
                menu.findItem(filterId).setChecked(true);
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Update the options menu
        invalidateOptionsMenu();
    }

    public final boolean isFilterActive() {
        return filterId != NO_FILTER;
    }

    /**
     * Calls back immediately with true inside the 30 s window; otherwise it shows the passcode
     * dialog and defers the answer to onPasscodeResult.
     */
    public final void requirePasscode(@Nullable ValueCallback<Boolean> callback) {
        // For example, an unlock at 100000 ms followed by a call at 120000 ms gives 130000 >
        // 120000, so the dialog is skipped.
        if (lastUnlockTime + 30000L > System.currentTimeMillis()) {
            if (callback != null) callback.onResult(true);
            return;
        }

        // Only one callback can be pending; a second call before the result replaces the first,
        // and the first is never answered.
        passcodeCallback = callback;
        PasscodeDialog dlg = new PasscodeDialog();
        Bundle args = new Bundle();
        args.putInt("mode", 1);
        dlg.setArguments(args);
        dlg.show(getSupportFragmentManager(), "dialog_passcode");
    }

    @Override
    public void onPasscodeResult(boolean success) {
        // A failed attempt leaves lastUnlockTime unchanged, so an earlier unlock window is not
        // shortened.
        if (success) {
            lastUnlockTime = System.currentTimeMillis();
        }

        if (passcodeCallback != null) {
            passcodeCallback.onResult(success);
        }

        passcodeCallback = null;
    }

    @Override
    public void onDialogViewClick(View view, Dialog chat) {
        // Only avatar taps are handled; they open the profile of the chat member who is not the
        // current user.
        switch (view.getId()) {
            case R.id.dialogAvatar:
                ProfileDialog dlg = ProfileDialog.newInstance(ChatUtils.getOtherUserId(chat.getUsers(), getCurrentUser().getId()), false, false);
                dlg.show(getSupportFragmentManager(), "dialog_profile");
                break;
        }
    }

    @Override
    public void onDialogClick(Dialog chat) {
        final String chatId = chat.getId();
        final UserPrefs userPrefs = ChatUtils.getUserPrefs();

        // Locked chats open only after requirePasscode succeeds. In both branches the unread count
        // is zeroed locally before MessagesActivity starts with request code 101.
        if (userPrefs.getLockedChats().contains(chatId)) {
            requirePasscode(new ValueCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        chat.setUnreadCount(0);
                        startActivityForResult(new Intent(ChatsActivity.this, MessagesActivity.class)
                                .putExtra("chatId", chatId), 101);
                    }
                    else {
                        Toast.makeText(ChatsActivity.this, R.string.err_passcode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else {
            chat.setUnreadCount(0);
            startActivityForResult(new Intent(this, MessagesActivity.class)
                    .putExtra("chatId", chatId), 101);
        }
    }

    @Override
    public void onDialogLongClick(Dialog chat) {
        final String chatId = chat.getId();

        final UserPrefs userPrefs = ChatUtils.getUserPrefs();

        // Pin and lock state are captured when the menu opens, so OK toggles from that state even
        // if it changed in between.
        final boolean isPinned = userPrefs.getPinnedChats().contains(chatId);
        final boolean isLocked = userPrefs.getLockedChats().contains(chatId);

        String[] leaveChatOption = {getString(R.string.leave_chat)};
        String[] pinOptions = getResources().getStringArray(R.array.pin_unpin);
        String[] lockOptions = getResources().getStringArray(R.array.lock_unlock);
        // Reset to -1 so that pressing OK with nothing picked matches no case and does nothing.
        selectedAction = -1;

        // Rows are always pin, lock, leave, at indexes 0, 1 and 2. Each array supplies its second
        // label when the chat is already pinned or locked.
        CharSequence[] items = {pinOptions[(isPinned ? 1 : 0)], lockOptions[(isLocked ? 1 : 0)], leaveChatOption[0]};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(chat.getDialogName());
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                selectedAction = index;
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (selectedAction) {
                    case 0:
                        // Edits a new set built from the stored one, then writes it back under
                        // pinned_chats before rebuilding the list.
                        HashSet<String> pinnedChats = new HashSet<>(userPrefs.getPinnedChats());
                        if (!isPinned) {
                            pinnedChats.add(chatId);
                        } else {
                            pinnedChats.remove(chatId);
                        }
                        userPrefs.prefs.edit().putStringSet("pinned_chats", pinnedChats).apply();
                        refreshDialogs();
                        break;

                    case 1:
                        // Locking and unlocking both need the passcode, subject to the 30 s
                        // window.
                        if (!isLocked) {
                            requirePasscode(new ValueCallback<Boolean>() {
                                @Override
                                public void onResult(Boolean result) {
                                    if (result) {
                                        userPrefs.setChatLocked(chatId, true);
                                        refreshDialogs();
                                    }
                                    else {
                                        Toast.makeText(ChatsActivity.this, R.string.err_passcode, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        else {
                            requirePasscode(new ValueCallback<Boolean>() {
                                @Override
                                public void onResult(Boolean result) {
                                    if (result) {
                                        userPrefs.setChatLocked(chatId, false);
                                        refreshDialogs();
                                    }
                                    else {
                                        Toast.makeText(ChatsActivity.this, R.string.err_passcode, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        break;

                    case 2:
                        // The leave dialog carries a block checkbox, which is passed to
                        // DeleteChatListener together with the chat, its id and its users.
                        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_leave, null);
                        CheckBox blockCb = contentView.findViewById(R.id.block_cb);

                        String recipientId = chat.getId();
                        ArrayList<User> users = chat.getUsers();
                        AlertDialog.Builder leaveBuilder = new AlertDialog.Builder(ChatsActivity.this);
                        leaveBuilder.setTitle(chat.getDialogName());
                        leaveBuilder.setView(contentView);
                        leaveBuilder.setPositiveButton(android.R.string.yes, new DeleteChatListener(ChatsActivity.this, recipientId, chat, users, blockCb));
                        leaveBuilder.setNegativeButton(android.R.string.no, new DismissDialogListener(ChatsActivity.this));

                        leaveBuilder.create().show();
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }
}
