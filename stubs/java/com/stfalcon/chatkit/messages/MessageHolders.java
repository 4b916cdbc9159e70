/* Stand-in for stfalcon ChatKit (not served): the text message holders of a messages list. A
 * holder shows the message's text in messageText and its time in messageTime, and keeps the
 * payload it was registered with. */
package com.stfalcon.chatkit.messages;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;
import com.stfalcon.chatkit.commons.models.IMessage;

public class MessageHolders {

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
