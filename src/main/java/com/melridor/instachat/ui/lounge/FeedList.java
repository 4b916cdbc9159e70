package com.melridor.instachat.ui.lounge;

import android.content.Context;
import android.util.AttributeSet;

import com.stfalcon.chatkit.dialogs.DialogsList;

/**
 * The lounge's list of posts (fragment_feed_list): a dialogs list that FeedFragment gives its
 * own layout manager and paged adapter.
 */
public class FeedList extends DialogsList {

    public FeedList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
