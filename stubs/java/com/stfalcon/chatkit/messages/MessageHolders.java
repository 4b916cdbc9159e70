/* Stand-in for stfalcon ChatKit (not served): the text message holders of a messages list. A
 * holder shows the message's text in messageText and its time in messageTime, and keeps the
 * payload it was registered with. The incoming and outgoing configs name the holder class (public,
 * with a (View, Object payload) constructor), its row layout and its payload. */
package com.stfalcon.chatkit.messages;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;
import com.stfalcon.chatkit.commons.models.IMessage;

public class MessageHolders {

    /**
     * Holder classes and layouts start unset here, so both text configs must be set before the
     * list creates a row. ChatKit's own MessageHolders starts with default text holders and
     * layouts.
     */
    private Class<?> incomingHolder, outcomingHolder;
    private int incomingLayout, outcomingLayout;
    private Object incomingPayload, outcomingPayload;

    public MessageHolders setIncomingTextConfig(Class<? extends IncomingTextMessageViewHolder> holder, int layout, Object payload) {
        incomingHolder = holder;
        incomingLayout = layout;
        incomingPayload = payload;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends OutcomingTextMessageViewHolder> holder, int layout, Object payload) {
        outcomingHolder = holder;
        outcomingLayout = layout;
        outcomingPayload = payload;
        return this;
    }

    TextMessageViewHolder<?> create(ViewGroup parent, boolean outcoming) {
        View view = LayoutInflater.from(parent.getContext()).inflate(outcoming ? outcomingLayout : incomingLayout, parent, false);
        Class<?> holder = outcoming ? outcomingHolder : incomingHolder;
        try {
            return (TextMessageViewHolder<?>) holder.getConstructor(View.class, Object.class)
                    .newInstance(view, outcoming ? outcomingPayload : incomingPayload);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holder.getName(), e);
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView, null);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView, null);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    static class TextMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        protected Object payload;
        protected TextView text, time;

        TextMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
            text = itemView.findViewById(R.id.messageText);
            time = itemView.findViewById(R.id.messageTime);
        }

        public void onBind(MESSAGE message) {
            text.setText(message.getText());
            time.setText(DateFormat.getTimeFormat(itemView.getContext()).format(message.getCreatedAt()));
        }
    }
}
