package com.stfalcon.chatkit.sample.features.demo.custom.holder;

import com.stfalcon.chatkit.sample.features.demo.custom.layout.CustomLayoutDialogsActivity;

/**
 * Base of the users screen: the same dialogs list, rows and hooks as the chats screen's base.
 */
public abstract class CustomHolderDialogsActivity extends CustomLayoutDialogsActivity {
}
