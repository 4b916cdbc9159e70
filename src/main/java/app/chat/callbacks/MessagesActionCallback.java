/*
 * Holds the messages screen and implements a_2. It declares no methods of its own.
 */
package app.chat.callbacks;

import com.melridor.instachat.MessagesActivity;

public class MessagesActionCallback implements e.b.i.s0.a_2 {
    private final MessagesActivity activity;

    public MessagesActionCallback(MessagesActivity activity) {
        this.activity = activity;
    }
}
