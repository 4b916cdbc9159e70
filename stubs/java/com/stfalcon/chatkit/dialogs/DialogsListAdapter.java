/* Stand-in for stfalcon ChatKit (not served): the dialogs-list adapter on the real RecyclerView.
 * It inflates the given row layout into the given holder class (public, with a (View)
 * constructor), binds each dialog and passes clicks on the row and on its avatar to the
 * listeners. A row layout holds dialogAvatar, dialogName, dialogDate, dialogLastMessage and
 * dialogUnreadBubble. */
package com.stfalcon.chatkit.dialogs;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogsListAdapter<DIALOG extends IDialog> extends RecyclerView.Adapter<DialogsListAdapter.DialogViewHolder> {

    private final int itemLayoutId;
    private final Class<? extends DialogViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private List<DIALOG> items = new ArrayList<>();
    private OnDialogClickListener<DIALOG> onDialogClickListener;
    private OnDialogLongClickListener<DIALOG> onDialogLongClickListener;
    private OnDialogViewClickListener<DIALOG> onDialogViewClickListener;

    public DialogsListAdapter(int itemLayoutId, Class<? extends DialogViewHolder> holderClass, ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    public void setItems(List<DIALOG> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
        onDialogClickListener = listener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener<DIALOG> listener) {
        onDialogLongClickListener = listener;
    }

    public void setOnDialogViewClickListener(OnDialogViewClickListener<DIALOG> listener) {
        onDialogViewClickListener = listener;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        try {
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(DialogViewHolder holder, int position) {
        holder.setImageLoader(imageLoader);
        holder.setOnDialogClickListener(onDialogClickListener);
        holder.setOnLongItemClickListener(onDialogLongClickListener);
        // Only these four are passed on. The adapter has no setters for an avatar long-click
        // listener or a dates formatter, so each holder keeps both null: avatar long clicks return
        // false, and dates use the locale formats in onBind. ChatKit's adapter does offer
        // setOnDialogViewLongClickListener and setDatesFormatter.
        holder.setOnDialogViewClickListener(onDialogViewClickListener);
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    public interface OnDialogLongClickListener<DIALOG extends IDialog> {
        void onDialogLongClick(DIALOG dialog);
    }

    public interface OnDialogViewClickListener<DIALOG extends IDialog> {
        void onDialogViewClick(View view, DIALOG dialog);
    }

    public interface OnDialogViewLongClickListener<DIALOG extends IDialog> {
        void onDialogViewLongClick(View view, DIALOG dialog);
    }

    /** One row: avatar, name, date and text of the last message, unread count. */
    public static class DialogViewHolder<DIALOG extends IDialog> extends RecyclerView.ViewHolder {

        protected ImageView ivAvatar;
        protected TextView tvName, tvDate, tvLastMessage, tvBubble;
        protected ImageLoader imageLoader;
        protected DateFormatter.Formatter datesFormatter;
        /**
         * The style is only stored: onBind never reads it, so a row looks the same whatever style
         * is set, unlike ChatKit, whose holder applies the style to the row's views.
         */
        protected DialogListStyle dialogStyle;
        protected OnDialogClickListener<DIALOG> onDialogClickListener;
        protected OnDialogLongClickListener<DIALOG> onLongItemClickListener;
        protected OnDialogViewClickListener<DIALOG> onDialogViewClickListener;
        protected OnDialogViewLongClickListener<DIALOG> onDialogViewLongClickListener;

        public DialogViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dialogAvatar);
            tvName = itemView.findViewById(R.id.dialogName);
            tvDate = itemView.findViewById(R.id.dialogDate);
            tvLastMessage = itemView.findViewById(R.id.dialogLastMessage);
            tvBubble = itemView.findViewById(R.id.dialogUnreadBubble);
        }

        public void onBind(final DIALOG dialog) {
            itemView.setOnClickListener(v -> {
                if (onDialogClickListener != null) onDialogClickListener.onDialogClick(dialog);
            });
            itemView.setOnLongClickListener(v -> {
                if (onLongItemClickListener != null) onLongItemClickListener.onDialogLongClick(dialog);
                return onLongItemClickListener != null;
            });
            ivAvatar.setOnClickListener(v -> {
                if (onDialogViewClickListener != null) onDialogViewClickListener.onDialogViewClick(v, dialog);
            });
            ivAvatar.setOnLongClickListener(v -> {
                if (onDialogViewLongClickListener != null) onDialogViewLongClickListener.onDialogViewLongClick(v, dialog);
                return onDialogViewLongClickListener != null;
            });

            tvName.setText(dialog.getDialogName());
            ivAvatar.setImageDrawable(null);
            if (imageLoader != null) imageLoader.loadImage(ivAvatar, dialog.getDialogPhoto(), null);

            IMessage message = dialog.getLastMessage();
            tvLastMessage.setText(message != null ? message.getText() : null);
            Date date = message != null ? message.getCreatedAt() : null;
            tvDate.setText(date == null ? null : datesFormatter != null ? datesFormatter.format(date)
                    : (DateFormatter.isToday(date) ? DateFormat.getTimeFormat(itemView.getContext())
                    : DateFormat.getDateFormat(itemView.getContext())).format(date));

            int unread = dialog.getUnreadCount();
            tvBubble.setText(String.valueOf(unread));
            tvBubble.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }

        public void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setDatesFormatter(DateFormatter.Formatter datesFormatter) {
            this.datesFormatter = datesFormatter;
        }

        public void setDialogStyle(DialogListStyle dialogStyle) {
            this.dialogStyle = dialogStyle;
        }

        public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
            onDialogClickListener = listener;
        }

        public void setOnLongItemClickListener(OnDialogLongClickListener<DIALOG> listener) {
            onLongItemClickListener = listener;
        }

        public void setOnDialogViewClickListener(OnDialogViewClickListener<DIALOG> listener) {
            onDialogViewClickListener = listener;
        }

        public void setOnDialogViewLongClickListener(OnDialogViewLongClickListener<DIALOG> listener) {
            onDialogViewLongClickListener = listener;
        }
    }
}
