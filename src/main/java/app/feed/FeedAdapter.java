/*
 * Paged RecyclerView adapter that shows Conversation items as feed rows built by FeedDialogHolder.
 * The owner fills the public fields after construction. onCreateViewHolder passes the style to
 * each new holder. onBindViewHolder pushes the image loader, date formatter and listeners into the
 * holder before each bind. The static DiffUtil callback lets the paging differ match rows by id
 * and decide by equality whether a row needs rebinding.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.scores.model.Conversation;

import com.melridor.instachat.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.dialogs.DialogListStyle;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

public class FeedAdapter extends PagedListAdapter<Conversation, RecyclerView.ViewHolder> {

    public Context context;
    /**
     * These fields are read on every create or bind, so a change affects only rows bound
     * afterwards.
     */
    public ImageLoader imageLoader;
    public DateFormatter.Formatter datesFormatter;
    public DialogListStyle dialogStyle;

    public DialogsListAdapter.OnDialogClickListener<Conversation> onDialogClickListener;
    public DialogsListAdapter.OnDialogViewClickListener<Conversation> onDialogViewClickListener;
    public DialogsListAdapter.OnDialogLongClickListener<Conversation> onDialogLongClickListener;

    public FeedAdapter(Context context) {
        super(diffCallback);
        this.context = context;
    }

    /**
     * Rows count as the same item when their ids are equal, and are rebound only when
     * Conversation.equals reports a content change.
     */
    public static final DiffUtil.ItemCallback<Conversation> diffCallback = new DiffUtil.ItemCallback<Conversation>() {
        @Override
        public boolean areItemsTheSame(Conversation oldItem, Conversation newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        // Every row uses one layout and one holder type, so viewType is ignored.
        FeedDialogHolder holder = new FeedDialogHolder(view, context);
        holder.setDialogStyle(dialogStyle);
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Resolve the item at this position from the paged list differ
        Conversation conversation = getItem(position);
        // The paged list can return null for a position whose data is not loaded yet. Such a row
        // is left unbound and keeps what its recycled holder last showed.
        if (conversation != null) {
            // The fragment uses this stored position to redraw the row after a tap; an item bound
            // at position 3 is later refreshed with notifyItemChanged(3).
            conversation.position = position;
            ((FeedDialogHolder) holder).setImageLoader(imageLoader);
            ((FeedDialogHolder) holder).setOnDialogClickListener(onDialogClickListener);
            ((FeedDialogHolder) holder).setOnDialogViewClickListener(onDialogViewClickListener);
            ((FeedDialogHolder) holder).setOnLongItemClickListener(onDialogLongClickListener);
            ((FeedDialogHolder) holder).setOnDialogViewLongClickListener(null);
            ((FeedDialogHolder) holder).setDatesFormatter(datesFormatter);
            ((FeedDialogHolder) holder).onBind(conversation);
        }
    }
}
