package com.stfalcon.chatkit.sample.features.demo;

import app.repository.BaseChatActivity;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.stfalcon.chatkit.sample.common.data.model.Dialog;

import java.util.List;

/**
 * Base of a screen that sets its own layout and shows the dialogs it is given in its own way: the
 * dialogs loaded for the current user go to initAdapter, and a click on one to onDialogClick.
 */
public abstract class BaseDialogsActivity extends BaseChatActivity
        implements DialogsListAdapter.OnDialogClickListener<IDialog> {

    public abstract void initAdapter(List<Dialog> dialogs);
}
