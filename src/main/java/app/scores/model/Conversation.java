/*
 * A chat dialog entry built around one user, who is its only member and the sender of a last
 * message with no id; the unread count starts at 0. It adds counters for reposts and likes, a
 * position, and flags for ownership, liked, deleted and shared state.
 */
package app.scores.model;

import com.stfalcon.chatkit.sample.common.data.model.Dialog;
import com.stfalcon.chatkit.sample.common.data.model.Message;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class Conversation extends Dialog {
    public int repostCount;
    public int likeCount;
    public int position;
    public boolean mine;
    public boolean liked;
    public boolean deleted;
    public boolean shared;

    public Conversation(String dialogName, User user, CharSequence lastMessage, Date date) {
        super(dialogName, user.getName(), user.getAvatar(), new ArrayList<>(Arrays.asList(user)),
                new Message(null, user, lastMessage, date), 0);
    }


    @Override
    public String toString() {
        return String.valueOf(getDialogName());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so a subclass instance never equals a Conversation.
        if (obj == null || Conversation.class != obj.getClass()) return false;

        Dialog dialog = (Conversation) obj;
        // Only the dialog names are compared, matching hashCode, so equal objects hash alike.
        return getDialogName().equals(dialog.getDialogName());
    }

    @Override
    public int hashCode() {
        return getDialogName().hashCode();
    }
}
