/*
 * Shows credit history: position 0 is a heading with today's date, and each later position n shows
 * items.get(n - 1) with its description and its value as button text. Buttons are disabled when
 * each holder is made and only display the value; the activated state is set only for positive
 * values.
 */
package app.credits.ui;

import app.data.model.HistoryEntry;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.App;
import com.melridor.instachat.R;

import java.util.Date;
import java.util.List;

public class CreditHistoryAdapter extends RecyclerView.Adapter {

    public List<HistoryEntry> items;

    /**
     * The context is not kept; the heading date is formatted with App.appContext instead.
     */
    public CreditHistoryAdapter(Context context, List<HistoryEntry> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;  // Total rows = All records + a heading row.
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credit, parent, false);

        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder vh = (HistoryViewHolder) holder;

        boolean isInfo = (position == 0);
        HistoryEntry item = isInfo ? null : items.get(position - 1);

        if (isInfo) {  // Heading row
            // The date is formatted with an abbreviated month at each bind, so the heading follows
            // the current day whenever it is rebound.
            vh.description.setText(String.format("Today (%s)", DateUtils.formatDateTime(App.appContext, new Date().getTime(), DateUtils.FORMAT_ABBREV_MONTH)));
            vh.actionButton.setVisibility(View.GONE);
        } else {  // History entry row
            vh.description.setText(item.description);
            vh.actionButton.setVisibility(View.VISIBLE);
            vh.actionButton.setText(String.valueOf(item.value));
            // A value of 5 is shown activated; 0 or -3 is not.
            vh.actionButton.setActivated(item.value > 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Heading rows use type 1 and history rows 0, keeping their recycled holders apart even
        // though both use the same layout.
        return position == 0 ? 1 : 0;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final Button actionButton;
        public final TextView description;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            description = itemView.findViewById(R.id.description);
            actionButton = itemView.findViewById(R.id.action);
            icon.setVisibility(View.GONE);
            // Binding never re-enables the button, so it stays disabled for every row.
            actionButton.setEnabled(false);
        }
    }
}
