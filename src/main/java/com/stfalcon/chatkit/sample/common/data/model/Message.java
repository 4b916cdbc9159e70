package com.stfalcon.chatkit.sample.common.data.model;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * A message by a user. The text is a CharSequence, so it may carry styling (a Spanned subtitle).
 */
public class Message implements IMessage {

    private final String id;
    private final User user;
    private final CharSequence text;
    private final Date createdAt;

    public Message(String id, User user, CharSequence text, Date createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }
}
