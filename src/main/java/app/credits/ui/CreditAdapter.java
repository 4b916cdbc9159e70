/*
 * Lists ways to earn credits: position 0 is a heading row, and each later position n shows
 * items.get(n - 1). Binding a record sets its description and button text by type, writes its
 * claimed flag from install state or AppUtils.isBonusCredit, and attaches a CreditClickListener
 * that sends taps to the shared CreditInteractionListener. The list is held by reference, so
 * changes to it show after the adapter is notified.
 */
package app.credits.ui;

import app.credits.model.CsvRecord;
import app.repository.AppUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.instachat.R;

import java.util.Iterator;
import java.util.List;

public class CreditAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CsvRecord> items;
    public final CreditInteractionListener listener;

    public CreditAdapter(Context context, List<CsvRecord> items, CreditInteractionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;  // Total rows = All records + a heading row.
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credit, parent, false);

        return new CreditViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CreditViewHolder vh = (CreditViewHolder) holder;

        boolean isInfo = (position == 0);
        // The heading has no record; position 3 binds items.get(2).
        CsvRecord item = isInfo ? null : items.get(position - 1);

        if (isInfo) {  // Heading row
            vh.description.setText(context.getString(R.string.about_credits));
            vh.actionButton.setVisibility(View.GONE);
        } else {  // Credit option row
            // Types other than app, ad and bonus set no text here, so a recycled holder keeps the
            // text of the row it last showed.
            switch (item.type) {
                case "app":
                    vh.description.setText(context.getString(R.string.earn_app_desc, item.description));
                    vh.actionButton.setText(context.getString(R.string.get));
                    // The flag is written into the shared record on each bind, so an app installed
                    // after the list was shown disables its button the next time the row is bound.
                    item.claimed = isAppInstalled(context, item.id) ? 1 : 0;  // 0: not installed
                    break;

                case "ad":
                    vh.description.setText(item.description);
                    vh.actionButton.setText(context.getString(R.string.see));
                    item.claimed = 0;
                    break;

                case "bonus":
                    vh.description.setText(item.description);
                    // Bonus rows show their credits on the button instead of a label.
                    vh.actionButton.setText(String.valueOf(item.credits));
                    item.claimed = AppUtils.isBonusCredit(item) ? 1 : 0;
                    break;
            }
            vh.actionButton.setVisibility(View.VISIBLE);
            // claimed 1 (app installed, or AppUtils.isBonusCredit true) disables the button; rows
            // of other types keep whatever claimed value they had.
            vh.actionButton.setEnabled(item.claimed == 0);
            // A new listener is created on every bind so the tap always refers to the record
            // currently shown in this holder.
            vh.actionButton.setOnClickListener(new CreditClickListener(this, item));
        }
    }

    // Whether a package with the given name is among the installed applications.
    private static boolean isAppInstalled(Context context, String packageName) {
        Iterator<ApplicationInfo> iterator = context.getPackageManager().getInstalledApplications(0).iterator();
        while (iterator.hasNext()) {
            if (packageName.equals(iterator.next().packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The heading uses view type 1 and records use 0; both inflate the same layout, so the
        // type only keeps heading holders apart from record holders in the recycled pool.
        return position == 0 ? 1 : 0;
    }

    public static class CreditViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final Button actionButton;
        public final TextView description;

        public CreditViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            description = itemView.findViewById(R.id.description);
            actionButton = itemView.findViewById(R.id.action);
            // The icon is hidden in every row, heading included.
            icon.setVisibility(View.GONE);
        }
    }
}
