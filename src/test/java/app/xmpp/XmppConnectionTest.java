package app.xmpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melridor.instachat.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Needs the XMPP host started by {@code bash stubs/hosts.sh}. */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionTest {

    @Test
    public void newUserIsRegisteredThenLoggedInThenPinged() throws Exception {
        ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create();
        XmppConnection xmpp = service.get().xmppConnection;
        xmpp.username = "user" + System.nanoTime();
        xmpp.password = "secret";

        assertFalse(xmpp.connectAndLogin());
        assertFalse(xmpp.connection.isConnected());
        assertTrue(xmpp.connectAndLogin());
        assertTrue(xmpp.connection.isAuthenticated());
        assertTrue(xmpp.connectAndLogin());
        service.destroy();
    }
}
