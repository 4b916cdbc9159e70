/*
 * Wraps one Smack XMPP-over-TCP connection to a fixed server domain: it builds and wires the
 * connection, logs in or registers an account, sends chat messages and forwards incoming ones as
 * local broadcasts. The constructor calls configure, which registers this object as the
 * connection, incoming-chat, reconnection and ping-failure listener, so all of those callbacks
 * reach this instance. username and password must be set before connectAndLogin or sendMessage,
 * which use them for both login and registration. The ServiceHost passed in must be an
 * XmppService, because incoming messages are broadcast through it.
 */
package app.xmpp;

import android.content.Intent;
import android.util.Log;

import com.melridor.instachat.service.XmppService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.sasl.SASLError;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.util.XmppStringUtils;

import java.io.IOException;

public class XmppConnection implements ConnectionListener, IncomingChatMessageListener, ReconnectionListener, PingFailedListener {

    public final ServiceHost host;

    public XMPPTCPConnection connection;
    public String username;
    public String password;

    public XmppConnection(ServiceHost host) {
        this.host = host;

        try {
            configure();
        } catch (XmppStringprepException e) {
            // configuration failed; connection stays unset
        }
    }

    public void configure() throws XmppStringprepException {
        // With security mode required, the connection must negotiate TLS or it fails to connect.
        XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("xmpp.chatserver.example")
                .setResource("InstaChat")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCompressionEnabled(true)
                .build();

        connection = new XMPPTCPConnection(configuration);
        connection.addConnectionListener(this);
        ChatManager.getInstanceFor(connection).addIncomingListener(this);

        PingManager pingManager = PingManager.getInstanceFor(connection);
        // The server is pinged every 180 seconds, and a failed ping reaches pingFailed, which only
        // logs a warning.
        pingManager.setPingInterval(180);
        pingManager.registerPingFailedListener(this);

        ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        // setEnabledPerDefault is a static default for managers created later; this connection's
        // manager is switched on directly by the next call.
        ReconnectionManager.setEnabledPerDefault(true);
        reconnectionManager.enableAutomaticReconnection();
        reconnectionManager.addReconnectionListener(this);
    }

    /**
     * Returns the ping result when already logged in and true after a fresh login. Returns false
     * after registering a new account, on any other SASL failure, or on interruption. Other Smack
     * and I/O errors propagate to the caller.
     */
    public boolean connectAndLogin() throws SmackException, IOException, XMPPException {
        try {
            if (!connection.isConnected()) {
                connection.connect();
            }
            try {
                // An authenticated connection is checked with a server ping instead of logging in
                // again.
                if (connection.isAuthenticated()) {
                    PingManager pingManager = PingManager.getInstanceFor(connection);
                    boolean ping = pingManager.pingMyServer();
                    Log.i("SmackConnection", "ping = " + ping);

                    return ping;
                } else {
                    connection.login(username, password);
                    return true;
                }

            } catch (SASLErrorException e) {
                // Unknown user: register the account, then drop the connection
                if (e.getSASLFailure() != null && e.getSASLFailure().getSASLError() == SASLError.not_authorized) {

                    AccountManager accountManager = AccountManager.getInstance(connection);
                    accountManager.sensitiveOperationOverInsecureConnection(true);
                    try {
                        // Registers the same username and password that just failed to log in; the
                        // finally block clears the insecure-connection flag even if creation
                        // throws.
                        accountManager.createAccount(Localpart.from(username), password);

                    } finally {
                        accountManager.sensitiveOperationOverInsecureConnection(false);
                    }
                    // After this disconnect, the next connectAndLogin connects again and logs in
                    // with the new account.
                    connection.disconnect();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean sendMessage(String msg, String to) throws SmackException, IOException, XMPPException {
        // completeJidFrom joins the name with the server domain and no resource, so "alice"
        // becomes "alice@" followed by that domain.
        to = XmppStringUtils.completeJidFrom(to, "xmpp.chatserver.example", null);
        Log.d("SmackConnection", "Sending message to: " + to);

        // Up to two connectAndLogin calls are made: when the first one registers a new account it
        // disconnects, so the second connects and logs in.
        if (!connection.isConnected() || !connection.isAuthenticated()) {
            connectAndLogin();
            // Registering a new account drops the connection; a second call logs in with it.
            if (!connection.isConnected()) connectAndLogin();
        }

        ChatManager chatManager = ChatManager.getInstanceFor(connection);
        EntityBareJid entity = JidCreate.entityBareFrom(to);
        // chatWith takes the bare JID, and the message is typed chat and addressed to that same
        // JID; the method returns true once send returns and false only on interruption.
        Chat chat = chatManager.chatWith(entity);
        try {
            Message message = new Message(entity, Message.Type.chat);
            message.setBody(msg);
            chat.send(message);
            return true;

        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This callback and the connection and reconnection callbacks below only write to the
     * SmackConnection log tag.
     */
    @Override
    public void connected(XMPPConnection connection) {
        Log.d("SmackConnection", "connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d("SmackConnection", "authenticated");
    }

    @Override
    public void connectionClosed() {
        Log.d("SmackConnection", "connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.d("SmackConnection", "connectionClosedOnError: " + e.toString());
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.d("SmackConnection", "reconnectingIn " + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.d("SmackConnection", "reconnectionFailed: " + e.toString());
    }

    @Override
    public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
        String msg = message.getBody();
        // Only the sender's localpart is forwarded, the same short name form that sendMessage
        // accepts.
        String sender = XmppStringUtils.parseLocalpart(from.asEntityBareJidString());
        Log.d("SmackConnection", "Received message from: " + sender);
        Log.d("SmackConnection", "getBody: " + msg);

        // The cast requires the host to be an XmppService; any other ServiceHost throws
        // ClassCastException here.
        XmppService service = (XmppService) host;
        Intent intent = new Intent("com.melridor.instachat.RECV_MSG");
        intent.putExtra("from", sender);
        intent.putExtra("msg", msg);
        // Receivers get the sender's name under "from" and the body under "msg", which is null for
        // a message without a body.
        service.broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void pingFailed() {
        Log.w("SmackConnection", "pingFailed");
    }
}
