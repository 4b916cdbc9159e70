/*
 * Runnable that deletes the logged-in XMPP account on the service's connection and then
 * disconnects. An interruption is printed, and any other exception is logged under the XmppService
 * tag instead of escaping run.
 */
package app.xmpp;

import android.util.Log;

import com.melridor.instachat.service.XmppService;

import org.jivesoftware.smackx.iqregister.AccountManager;

public class DeleteAccountTask implements Runnable {

    public final XmppService service;

    public DeleteAccountTask(XmppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            XmppConnection xmppConnection = service.xmppConnection;
            try {
                AccountManager accountManager = AccountManager.getInstance(xmppConnection.connection);
                // The insecure-connection flag is set just around deleteAccount and cleared again
                // before disconnecting.
                accountManager.sensitiveOperationOverInsecureConnection(true);
                accountManager.deleteAccount();
                accountManager.sensitiveOperationOverInsecureConnection(false);
                xmppConnection.connection.disconnect();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("XmppService", "deleteAccount - " + e.getMessage(), e);
        }
    }
}
