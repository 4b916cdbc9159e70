package com.stfalcon.chatkit.sample.features.demo.custom.layout;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.repository.BaseChatActivity;

import com.melridor.instachat.R;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;

import java.util.List;

/**
 * Base of the dialogs-list screens: the list above the bottom navigation, a progress indicator
 * for loads, and login on create. The subclass loads the dialogs once the user is known
 * (onInit), shows them with initAdapter and handles the clicks on a row, the long clicks and the
 * clicks on a row's avatar.
 */
public abstract class CustomLayoutDialogsActivity extends BaseChatActivity
        implements DialogsListAdapter.OnDialogClickListener<Dialog>,
        DialogsListAdapter.OnDialogLongClickListener<Dialog>,
        DialogsListAdapter.OnDialogViewClickListener<Dialog> {

    public DialogsListAdapter<Dialog> dialogsAdapter;
    public DialogsList dialogsList;
    public ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogs);
        dialogsList = findViewById(R.id.dialogsList);
        progress = findViewById(R.id.progress);
        login();
    }

    public void initAdapter(List<Dialog> dialogs) {
        dialogsAdapter = new DialogsListAdapter<>(R.layout.item_dialog, BadgeViewHolder.class, imageLoader);
        dialogsAdapter.setItems(dialogs);
        dialogsAdapter.setOnDialogClickListener(this);
        dialogsAdapter.setOnDialogLongClickListener(this);
        dialogsAdapter.setOnDialogViewClickListener(this);
        dialogsList.setAdapter(dialogsAdapter);
    }

    public void refresh() {
        dialogsAdapter.notifyDataSetChanged();
    }

    public boolean isProgress() {
        return progress.getVisibility() == View.VISIBLE;
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * A row that draws the dialog's badge after its name and keeps the dialog's position, which
     * a screen passes to notifyItemChanged.
     */
    public static class BadgeViewHolder extends DialogsListAdapter.DialogViewHolder<Dialog> {

        public BadgeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Dialog dialog) {
            super.onBind(dialog);
            dialog.position = getAdapterPosition();
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, dialog.getBadge(), null);
        }
    }
}
