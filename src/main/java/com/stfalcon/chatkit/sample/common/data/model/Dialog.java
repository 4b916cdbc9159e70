package com.stfalcon.chatkit.sample.common.data.model;

import android.graphics.drawable.Drawable;

import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;

/**
 * A row of the dialogs lists: a chat or a user, with its last message and unread count. The badge
 * is drawn beside the name, and position is the row's index in the list last built.
 */
public class Dialog implements IDialog<Message> {

    public int position;

    private final String id;
    private final String dialogName;
    private final String dialogPhoto;
    private final ArrayList<User> users;
    private final Message lastMessage;
    private int unreadCount;
    private Drawable badge;

    public Dialog(String id, String name, String photo, ArrayList<User> users, Message lastMessage, int unreadCount) {
        this.id = id;
        this.dialogName = name;
        this.dialogPhoto = photo;
        this.users = users;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public String getDialogPhoto() {
        return dialogPhoto;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    @Override
    public Message getLastMessage() {
        return lastMessage;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Drawable getBadge() {
        return badge;
    }

    public void setBadge(Drawable badge) {
        this.badge = badge;
    }
}
