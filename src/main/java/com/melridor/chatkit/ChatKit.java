/*
 * Sets up the app's shared networking and backend client at startup and reports the current user's
 * online status as the whole app enters foreground or background. init must run first. It stores
 * the context, registers the singleton as a process lifecycle observer, configures TLS on old
 * Android versions, and registers model subclasses. Then it initializes Parse and builds the
 * shared OkHttpClient and the Picasso instance that downloads through it. setUserId and the
 * lifecycle callbacks share the foreground and currentUserId fields.
 */
package com.melridor.chatkit;

import app.model.Attachment;
import app.model.Chat2;
import app.model.ChatMessage;
import app.model.Feed;
import app.model.Key;
import app.model.Report;
import app.model.Score;
import app.model.Spam;
import app.model.UserProfile;
import app.repository.AvatarRequestHandler;
import app.repository.UserRepository;
import app.net.fetch.NetworkFetcher;
import app.crypto.TlsSocketFactory;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melridor.instachat.R;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class ChatKit implements LifecycleObserver {

    public static Context appContext;
    public static OkHttpClient httpClient;
    public static Picasso picasso;

    public static boolean trackLifecycle, debugEnabled;

    public boolean foreground;
    public String currentUserId;

    public static void init(Application application, boolean... opts) {
        appContext = application;

        // The flags are positional: opts[0] enables status tracking and opts[1] debug, and a
        // missing entry defaults to false.
        trackLifecycle = opts.length > 0 && opts[0];
        debugEnabled = opts.length > 1 && opts[1];

        // Process lifecycle ON_START and ON_STOP fire for the app as a whole, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(InstanceHolder.INSTANCE);
        Parse.setLogLevel(Parse.LOG_LEVEL_NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Below API 22, a custom TLS socket factory serves both OkHttp and HttpsURLConnection; any
        // failure is swallowed and the defaults stay.
        if (Build.VERSION.SDK_INT < 22) {
            try {
                TlsSocketFactory factory = new TlsSocketFactory();
                X509TrustManager trustManager = (X509TrustManager) factory.trustManagers[0];
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                clientBuilder.sslSocketFactory(factory, trustManager);

                HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            } catch (Exception ignore) {}
        }

        // Subclasses are registered before Parse.initialize, the order the Parse SDK expects.
        ParseObject.registerSubclass(Attachment.class);
        ParseObject.registerSubclass(Chat2.class);
        ParseObject.registerSubclass(Feed.class);
        ParseObject.registerSubclass(Key.class);
        ParseObject.registerSubclass(ChatMessage.class);
        ParseObject.registerSubclass(UserProfile.class);
        ParseObject.registerSubclass(Score.class);
        ParseObject.registerSubclass(Spam.class);
        ParseObject.registerSubclass(Report.class);

        Parse.initialize(new Parse.Configuration.Builder(application)
                .applicationId(application.getString(R.string.app_id))
                .clientBuilder(clientBuilder)
                .server(application.getString(R.string.api_url))
                .build()
        );
        // New objects get an ACL with no public access, and true adds read and write for the
        // current user.
        ParseACL.setDefaultACL(new ParseACL(), true);

        // Must come before initPicasso, which builds its fetcher from httpClient.
        ChatKit.httpClient = clientBuilder.build();

        picasso = initPicasso(application);
    }

    private static Picasso initPicasso(Application application) {
        Context context = application.getApplicationContext();

        // Image downloads reuse the shared httpClient and so get its TLS setup.
        NetworkFetcher downloader = new NetworkFetcher(httpClient);

        AvatarRequestHandler avatarHandler = new AvatarRequestHandler(application);

        LruCache lruCache = new LruCache(context);

        return new Picasso.Builder(context).downloader(downloader).memoryCache(lruCache)
                .requestTransformer(Picasso.RequestTransformer.IDENTITY).addRequestHandler(avatarHandler).build();
    }

    /**
     * If the app is already in the foreground, the new user is reported online at once.
     */
    public void setUserId(String userId) {
        this.currentUserId = userId;
        if (foreground) onAppForegrounded();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        foreground = false;

        // Status 0 means offline and 1 online; nothing is sent without tracking enabled and a user
        // id set.
        if (trackLifecycle && !TextUtils.isEmpty(currentUserId)) {
            UserRepository.InstanceHolder.INSTANCE.updateStatus(currentUserId, 0, null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        foreground = true;

        if (trackLifecycle && !TextUtils.isEmpty(currentUserId)) {
            UserRepository.InstanceHolder.INSTANCE.updateStatus(currentUserId, 1, null);
        }
    }

    private ChatKit() {}

    /**
     * The singleton is built when this holder class is first touched, normally by init.
     */
    public static class InstanceHolder {
        public static final ChatKit INSTANCE = new ChatKit();
    }
}
