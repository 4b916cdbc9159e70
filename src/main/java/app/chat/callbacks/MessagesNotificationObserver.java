/*
 * Handles Tag updates for the open chat screen. A count of exactly 100 may show one toast for that
 * label and always sets RESULT_OK. Any other count sets the online flag and redraws the title.
 * Labels already toasted are kept in the activity's userIdSet, so each label shows at most one
 * toast while that set lives.
 */
package app.chat.callbacks;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.chat.inbox.ChatRepository;
import app.data.model.Tag;
import app.repository.UserRepository;
import app.model.UserProfile;

import com.melridor.instachat.MessagesActivity;
import com.melridor.instachat.R;

import java.util.HashSet;
import java.util.Map;

public class MessagesNotificationObserver implements Observer {

    private final MessagesActivity activity;

    public MessagesNotificationObserver(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {
        Tag msg = (Tag) object;
        // A null Tag is ignored.
        if (msg != null) {
            if (msg.count == 100) {
                // The set is created here on first use.
                if (activity.userIdSet == null) {
                    activity.userIdSet = new HashSet<>();
                }
                // Show a toast message if the user not on this chat screen
                if (!msg.label.equalsIgnoreCase(activity.participantId) && !activity.userIdSet.contains(msg.label)) {
                    activity.userIdSet.add(msg.label);

                    String alertMsg;

                    Map<String, UserProfile> userMap = UserRepository.InstanceHolder.INSTANCE.usersByUid;
                    // Uses the participant's name if the profile is cached. Otherwise it falls
                    // back to a generic new-message string.
                    if (userMap.containsKey(msg.label)) {
                        UserProfile participant = userMap.get(msg.label);
                        alertMsg = activity.getString(R.string.user_replied, participant.getName());
                    } else {
                        alertMsg = activity.getString(R.string.new_message);
                    }
                    Toast toast = Toast.makeText(activity, alertMsg, Toast.LENGTH_SHORT);
                    TypedValue tv = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
                    // If the action bar dimension cannot be resolved, the height stays 0 and the
                    // toast sits 10 px below the top.
                    int actionBarHeight = 0;
                    try {
                        actionBarHeight = activity.getResources().getDimensionPixelSize(tv.resourceId);
                    } catch (Exception unused) {
                    }
                    toast.setGravity(Gravity.TOP, 0, actionBarHeight + 10);
                    toast.show();
                }
                // Set even when the toast is skipped.
                activity.setResult(Activity.RESULT_OK);
            } else {
                // The sign is dropped. Counts -3 and 3 both mean online, and only 0 means offline.
                int onlineUsers = Math.abs(msg.count);
                // A count of exactly 1 also sends broadcastMessage with -1 for this participant.
                if (msg.count == 1) {
                    ChatRepository.RepositoryHolder.INSTANCE.broadcastMessage(activity.participantId, -1);
                }
                activity.onlineStatus = onlineUsers != 0;
                activity.updateTitle(activity.participantId);
            }
        }
    }
}
