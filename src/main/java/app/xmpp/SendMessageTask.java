/*
 * Runnable that sends one text through the service's XMPP connection after lowercasing the
 * recipient name. Failures, including a null recipient, are only logged under the XmppService tag.
 */
package app.xmpp;

import android.util.Log;

import com.melridor.instachat.service.XmppService;

public class SendMessageTask implements Runnable {

    public final XmppService service;
    public final String text;
    public final String recipient;

    public SendMessageTask(XmppService service, String text, String recipient) {
        this.service = service;
        this.text = text;
        this.recipient = recipient;
    }

    @Override
    public void run() {
        try {
            service.xmppConnection.sendMessage(text, recipient.toLowerCase());

        } catch (Exception e) {
            Log.e("XmppService", "send - " + e.getMessage(), e);
        }
    }
}
