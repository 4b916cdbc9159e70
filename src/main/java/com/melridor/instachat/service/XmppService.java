/*
 * Runs a background XMPP session. onCreate builds the connection, a dedicated HandlerThread with
 * its Handler, and two receivers. Commands arrive as local broadcasts carrying one of four
 * actions, and each becomes a task posted to that handler. Connecting, sending, disconnecting and
 * account deletion therefore run off the main thread, one at a time, in posting order. Starting
 * the service calls connect, which sets the credentials and posts the login, and destroying it
 * posts a disconnect before the thread stops.
 */
package com.melridor.instachat.service;

import app.xmpp.DeleteAccountTask;
import app.xmpp.DisconnectTask;
import app.xmpp.SendMessageTask;
import app.xmpp.ServiceHost;
import app.xmpp.XmppConnection;
import app.repository.AppUtils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melridor.chatkit.ChatKit;

public class XmppService extends Service implements ServiceHost {

    public final IBinder binder = new LocalBinder();
    public XmppConnection xmppConnection;
    public LocalBroadcastManager broadcastManager;
    public Handler handler;
    public HandlerThread handlerThread;

    /**
     * Binder handed out to clients that bind to this service.
     */
    public class LocalBinder extends Binder {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        xmppConnection = new XmppConnection(this);
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        // start() must come before getLooper(), which returns null for a thread that is not
        // running. Every task this service posts runs on this one thread.
        handlerThread = new HandlerThread("LocalServiceThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melridor.instachat.CONNECT");
        filter.addAction("com.melridor.instachat.SEND_MSG");
        filter.addAction("com.melridor.instachat.DISCONNECT");
        filter.addAction("com.melridor.instachat.DELETE_ACCT");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
        // reach commandReceiver.
        broadcastManager.registerReceiver(commandReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request reconnects. The intent is unused, so the null intent that a
        // START_STICKY restart delivers causes no problem.
        connect();
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Posted before quitSafely, which still runs messages that are already due, so the
        // disconnect executes before the thread ends. Anything posted after the quit is dropped.
        handler.post(new DisconnectTask(this));

        broadcastManager.unregisterReceiver(commandReceiver);
        unregisterReceiver(connectivityReceiver);
        handlerThread.quitSafely();

        super.onDestroy();
    }


    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents that match the four filter actions are delivered, so the action is
            // always one of these cases.
            switch (intent.getAction()) {
                case "com.melridor.instachat.CONNECT":
                    connect();
                    break;
                case "com.melridor.instachat.DISCONNECT":
                    handler.post(new DisconnectTask(XmppService.this));
                    break;
                case "com.melridor.instachat.SEND_MSG":
                    // Missing extras come back as null and are passed to SendMessageTask
                    // unchanged.
                    String txt = intent.getStringExtra("msg");
                    String toJid = intent.getStringExtra("to");
                    handler.post(new SendMessageTask(XmppService.this, txt, toJid));
                    break;
                case "com.melridor.instachat.DELETE_ACCT":
                    handler.post(new DeleteAccountTask(XmppService.this));
                    break;
                default:
                    break;
            }
        }
    };


    public void connect() {
        ChatKit ck = ChatKit.InstanceHolder.INSTANCE;
        String username = ck.currentUserId;
        if (username != null) username = username.toLowerCase();
        // Returns without connecting when there is no current user ID or the password is empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(AppUtils.getOrCreatePassword())) {
            return;
        }
        xmppConnection.username = ck.currentUserId != null ? ck.currentUserId.toLowerCase() : null;
        xmppConnection.password = AppUtils.getOrCreatePassword();
        // connect is called from onStartCommand and from the command receiver, both on the main
        // thread, so the login is posted to the background thread. A failure is only logged, and
        // nothing here retries it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    xmppConnection.connectAndLogin();
                } catch (Exception e) {
                    Log.e("XmppService", "connect - " + e.getMessage(), e);
                }
            }
        });
    }


    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy. Its onReceive
     * takes no action.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

}
