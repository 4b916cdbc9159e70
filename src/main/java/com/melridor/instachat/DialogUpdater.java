/*
 * Runs after DialogLoader's profile query. It copies profile details into each chat, converts
 * every chat into a Dialog with its change flag and key, and publishes the list to the activity.
 * Its maps and list are the same objects the loader built and passed in.
 */
package com.melridor.instachat;

import app.chat.util.ChatUtils;
import app.repository.RepositoryCallback;
import app.model.Chat2;
import app.model.UserProfile;

import android.content.Context;

import com.stfalcon.chatkit.sample.common.data.model.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Updates chat users' details.
 */
public class DialogUpdater extends RepositoryCallback {

    /**
     * Maps a chat id to its key; a chat without an entry is converted with a null key.
     */
    public final Map<String, String> keys;
    public final Map<String,Boolean> changedChats;
    public final List<Dialog> dialogs;
    public final Map<String, UserProfile> users;
    public final List<Chat2> chats;
    public final DialogLoader loader;

    public DialogUpdater(DialogLoader loader, List<Chat2> chats, Map<String, UserProfile> users, List<Dialog> dialogs, Map<String,Boolean> changedChats, Map<String, String> keys) {
        this.loader = loader;
        this.chats = chats;
        this.users = users;
        this.dialogs = dialogs;
        this.changedChats = changedChats;
        this.keys = keys;
    }

    /* Called when the users' details are fetched. */
    @Override
    public void onSuccess(Object result) {
        // Update the user details
        for (Chat2 chat2 : chats) {
            // The query result itself is not read; profiles are taken from the users map passed in
            // by the loader.
            ChatUtils.copyUserDetails(chat2, users, loader.user.getId());
        }

        Context ctx = loader.activity.getApplicationContext();
        List<Dialog> converted = new ArrayList<>();
        if (chats != null) {
            for (Chat2 chat2 : chats) {
                converted.add(Chat2.toDialog(ctx, chat2, users, changedChats, keys.get(chat2.getObjectId())));
            }
        }
        // Appends to the list the loader created, which is then handed to the activity.
        dialogs.addAll(converted);

        loader.activity.hideProgress();

        loader.activity.dialogs = dialogs;
        // Publishing matches DialogLoader's no-participant path: clear progress, store the list,
        // then initialize or refresh.
        if (loader.initAdapter) {
            loader.activity.initAdapter(loader.activity.buildDialogList());
        } else {
            loader.activity.refreshDialogs();
        }
    }
}
