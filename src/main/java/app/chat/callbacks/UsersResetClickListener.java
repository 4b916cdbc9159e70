package app.chat.callbacks;

import android.view.View;

import app.data.model.UserSearchCriteria;

import com.melridor.instachat.UsersActivity;

public class UsersResetClickListener implements View.OnClickListener {
    private final UsersActivity activity;

    public UsersResetClickListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserSearchCriteria criteria = activity.getCriteria();
        // Both filter fields are cleared together before reapplying, so the list reloads without
        // that filter.
        criteria.filterKey = null;
        criteria.filterValue = null;
        activity.applyCriteria();
    }
}
