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

import e.t.a_2;
import e.t.h_2;
import e.t.i_2;
import e.v.b.o_2;

/**
 * Binds each Conversation into a FeedDialogHolder. The listener, formatter, loader and style
 * fields are read on every bind, so they must be set before the first bind.
 */
public class FeedAdapter extends i_2 {

    public Context context;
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

    public static final o_2.d_2<Conversation> diffCallback = new o_2.d_2<Conversation>() {};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        FeedDialogHolder holder = new FeedDialogHolder(view, context);
        holder.setDialogStyle(dialogStyle);
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Resolve the item at this position from the paged list differ
        a_2<Conversation> differ = a;
        h_2<Conversation> pagedList = differ.e_4;
        Object item;
        // With no current list, the differ's snapshot serves reads. With neither, there is nothing
        // to bind at any position.
        if (pagedList == null) {
            h_2<Conversation> snapshot = differ.f;
            if (snapshot == null) {
                throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
            }
            item = snapshot.n.get(position);
            if (item != null) {
                snapshot.p = item;
            }
        } else {
            // differ.e_4 is read again after this call rather than reusing pagedList.
            pagedList.m(position);
            h_2<Conversation> current = differ.e_4;
            item = current.n.get(position);
            if (item != null) {
                current.p = item;
            }
        }
        Conversation conversation = (Conversation) item;
        // Null entries are skipped, so the holder keeps whatever it showed before.
        if (conversation != null) {
            // The position is written back so click handlers can notify the adapter about this
            // exact row.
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
