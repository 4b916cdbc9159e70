/*
 * Runnable that disconnects the service's XMPP connection. It has no error handling, so that
 * connection must already exist.
 */
package app.xmpp;

import com.melridor.instachat.service.XmppService;

public class DisconnectTask implements Runnable {

    public final XmppService service;

    public DisconnectTask(XmppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.xmppConnection.connection.disconnect();
    }
}
