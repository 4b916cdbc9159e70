/*
 * Shows an incoming text message with the chat library's stock incoming layout, adding nothing
 * beyond passing the view and optional payload to the parent holder.
 */
package com.melridor.chatkit.holders;

import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.sample.common.data.model.Message;

public class AdIncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {

    public AdIncomingTextMessageViewHolder(View itemView) {
        super(itemView);
    }

    public AdIncomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }
}
