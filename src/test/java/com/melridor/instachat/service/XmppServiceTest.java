/*
 * Runs real XmppService instances under Robolectric against a live XMPP host and drives them only
 * through local broadcasts: connect, SEND_MSG and DELETE_ACCT go in, and RECV_MSG intents and
 * connection state are checked. start sets ChatKit's current user and keeps each controller so
 * tearDown can destroy it. await lets the main looper run while background work finishes. Each
 * user name gets a System.nanoTime suffix, so every run registers fresh accounts on the host.
 */
package com.melridor.instachat.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.repository.AppUtils;
import app.xmpp.XmppConnection;

import com.melridor.chatkit.ChatKit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Needs the XMPP host started by {@code bash stubs/hosts.sh}. */
@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
    /**
     * Holds every controller start creates, so tearDown destroys each one. A test that destroys
     * its own service removes it here first, so it is not destroyed twice.
     */
    private final List<ServiceController<XmppService>> services = new ArrayList<>();
    /**
     * Filled on the main thread while await idles the looper, so it is only read after await
     * returns.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    /** The service as the app starts it once the user is known: a new user is registered. */
    private ServiceController<XmppService> start(String userId) {
        // The id is set before the service is built, so it is in place when create and
        // startCommand run.
        ChatKit.InstanceHolder.INSTANCE.currentUserId = userId;
        // Flags 0 and start id 1, as the system would pass on a first start.
        ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
        services.add(service);
        return service;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds plus idle time. Each round idles the main
        // looper so posted broadcasts and receivers can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    @After
    public void tearDown() {
        for (ServiceController<XmppService> service : services) service.destroy();
        // LocalBroadcastManager is one instance per process, so a receiver left registered would
        // go on collecting intents.
        broadcasts.unregisterReceiver(receiver);
    }

    @Test
    public void sendMsgOfOneUserArrivesAsRecvMsgAtTheSecond() throws Exception {
        String bob = "Bob" + System.nanoTime();
        XmppConnection other = start(bob).get().xmppConnection;
        // Only Bob's service exists yet, so only it gets this connect broadcast.
        AppUtils.sendConnectBroadcast(context);
        await(() -> other.connection.isAuthenticated());
        // Bob is on another device: his service takes no more commands from this process.
        broadcasts.unregisterReceiver(services.get(0).get().commandReceiver);
        // Registered only after Bob is online, so just messages delivered to him are collected.
        broadcasts.registerReceiver(receiver, new IntentFilter("com.melridor.instachat.RECV_MSG"));

        String alice = "Alice" + System.nanoTime();
        start(alice);
        // No connect broadcast is sent for Alice, so this arrives only if sending brings her
        // service online by itself.
        broadcasts.sendBroadcast(new Intent("com.melridor.instachat.SEND_MSG").putExtra("msg", "hello").putExtra("to", bob));

        await(() -> !received.isEmpty());
        // The sender arrives in lower case, so a name like "Alice123" is expected as "alice123".
        assertEquals(alice.toLowerCase(), received.get(0).getStringExtra("from"));
        assertEquals("hello", received.get(0).getStringExtra("msg"));

        // With the account deleted, the send registers it again, logs in and still arrives.
        broadcasts.sendBroadcast(new Intent("com.melridor.instachat.DELETE_ACCT"));
        broadcasts.sendBroadcast(new Intent("com.melridor.instachat.SEND_MSG").putExtra("msg", "again").putExtra("to", bob));
        await(() -> received.size() == 2);
        assertEquals("again", received.get(1).getStringExtra("msg"));
    }

    @Test
    public void deleteAcctRemovesTheAccountSoItCanBeRegisteredAgain() throws Exception {
        XmppConnection xmpp = start("Carol" + System.nanoTime()).get().xmppConnection;
        AppUtils.sendConnectBroadcast(context);
        await(() -> xmpp.connection.isAuthenticated());

        broadcasts.sendBroadcast(new Intent("com.melridor.instachat.DELETE_ACCT"));
        await(() -> !xmpp.connection.isConnected());
        // Logging in again fails because the account no longer exists on the host.
        assertFalse(xmpp.connectAndLogin());
    }

    @Test
    public void destroyDisconnects() throws Exception {
        ServiceController<XmppService> service = start("Dave" + System.nanoTime());
        XmppConnection xmpp = service.get().xmppConnection;
        AppUtils.sendConnectBroadcast(context);
        await(() -> xmpp.connection.isAuthenticated());

        // Removed so tearDown does not destroy this controller a second time.
        services.remove(service);
        service.destroy();
        // Waits up to five seconds for the service's handler thread to end, so the disconnect done
        // there has finished before the check.
        service.get().handlerThread.join(5000);
        assertFalse(xmpp.connection.isConnected());
    }
}
