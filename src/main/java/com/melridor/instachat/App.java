/*
 * Application class that sets up process-wide shared state and ties background work to whether the
 * app is in the foreground. The constructor builds a Gson with a Date adapter. onCreate stores the
 * context and default preferences in static fields and observes the process lifecycle. It also
 * initialises the chat kit, stores a server clock offset, installs a default download
 * configuration and mirrors message-store values into the static rating. Each foreground start
 * starts the chat service, registers a local receiver for leaderboard and score broadcasts, and
 * pushes stored scores when a day has passed since the last recorded update; each stop undoes the
 * service and receiver. The static context and prefs are null until onCreate runs.
 */
package com.melridor.instachat;

import app.chat.inbox.DateAdapter;
import app.chat.inbox.MessageStore;
import app.util.AppPrefs;
import app.util.ChatUtils;
import app.game.ScoreStore;
import app.repository.AuthRepository;
import app.repository.RepositoryCallback;
import app.repository.ScoreRepository;
import app.repository.UserRepository;
import app.model.Score;
import app.model.UserProfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.service.XmppService;
import com.parse.ParseUser;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.util.FetchDefaults;
import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchCoreUtils;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;
import com.tonyodev.fetch2core.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class App extends MultiDexApplication implements LifecycleObserver {
    /**
     * Holds the last non-null value the message store delivered to the observer set up in
     * onCreate.
     */
    public static int rating;
    public static Context appContext;
    public static SharedPreferences prefs;
    public static Gson gson;

    /**
     * The shared gson is built in the constructor, so it exists before onCreate runs.
     * DateAdapter is registered for Date.
     */
    public App() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        gson = builder.create();
    }

    /**
     * The first call stores the current time and always returns false; later calls return true
     * once more than 3,600,000 ms have passed since that stored time.
     */
    public static boolean isOlderThanOneHour() {
        long now = System.currentTimeMillis();
        long firstTime = prefs.getLong("firstTime", 0);
        if (firstTime == 0) {
            firstTime = System.currentTimeMillis();
            prefs.edit().putLong("firstTime", firstTime).apply();
        }
        // Example: stored 1,000,000 and now 4,700,000 gives 3,700,000, which exceeds 3,600,000, so
        // true.
        return now - firstTime > 60 * 60 * 1000;
    }

    /**
     * Registered on each foreground start and unregistered on stop, so these local broadcasts are
     * only handled while the app is in the foreground.
     */
    public BroadcastReceiver scoreReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("show_leaderboard".equals(intent.getAction())) {
                Intent i = new Intent(appContext, LeaderboardActivity.class);
                // NEW_TASK is needed because the activity is started from the application rather
                // than from an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("save_score".equals(intent.getAction())) {
                // Without a network the score is dropped after a toast, not kept for later.
                if (!ChatUtils.isNetworkConnected(appContext)) {
                    Toast.makeText(appContext, getString(R.string.err_save_score, getString(R.string.err_network)), Toast.LENGTH_LONG).show();
                    return;
                }
                final int score = intent.getIntExtra("score", -1);
                // -1 is the default for a missing extra, so a broadcast without a score does
                // nothing; a real score of -1 would be ignored the same way.
                if (score == -1) {
                    return;
                }
                final Map<String, UserProfile> users = UserRepository.getInstance().getUsers();

                ParseUser currentUser = ParseUser.getCurrentUser();
                // With no logged-in user the profile is looked up with a null key.
                Score scoreModel = new Score(score, users.get(currentUser != null ? currentUser.getObjectId() : null));
                // Only onError is overridden, so a successful save gives no feedback here.
                ScoreRepository.getInstance().addScore(scoreModel, new RepositoryCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(appContext, getString(R.string.err_save_score, getString(R.string.err_unknown)), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Mirrors onAppForegrounded, so the service and receiver are paired with the process start
        // and stop events.
        stopService(new Intent(this, XmppService.class));
        LocalBroadcastManager
                .getInstance(this).unregisterReceiver(scoreReceiver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        startService(new Intent(this, XmppService.class));

        // Register the receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_leaderboard");
        filter.addAction("save_score");
        LocalBroadcastManager
                .getInstance(this).registerReceiver(scoreReceiver, filter);

        // Example: last update 0 and now 100,000,000 exceeds 86,400,000, so ratings are pushed;
        // the timestamp is rewritten only on success, so a failed push is tried again on the next
        // foreground start.
        double now = System.currentTimeMillis();
        double ratingsUpdated = ChatUtils.getAppPrefs().getRatingsUpdated();
        if (now > ratingsUpdated + 24 * 60 * 60 * 1000 && ChatUtils.isNetworkConnected(appContext)) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Both scores come from the game's own preferences file, default to 0 when absent, and
            // are sent as strings.
            params.put("maxScore", String.valueOf(appContext.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE).getInt("maxScore", 0)));
            params.put("lastScore", String.valueOf(appContext.getSharedPreferences("com.melridor.flapflap.UserPrefs", Context.MODE_PRIVATE).getInt("lastScore", 0)));
            String lastScoreDate = ScoreStore.getLastScoreDate(appContext);

            params.put("lastScoreDate", lastScoreDate);
            UserRepository.getInstance().updateRatings(params, new RepositoryCallback() {
                @Override
                public void onSuccess(Object object) {
                    ChatUtils.getAppPrefs().prefs.edit().putLong("ratings_updated", System.currentTimeMillis()).apply();
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static prefs, the receiver and the callbacks below all read
        // appContext or prefs.
        appContext = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Registers this object, so the ON_START and ON_STOP methods above are called as the app
        // moves between foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        ChatKit.init(this, true, true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        // The local time is sent, and the result is stored as "time_diff" with commit, which
        // writes synchronously. A result whose string form is not an integer makes parseInt throw
        // inside the callback.
        AuthRepository.InstanceHolder.INSTANCE.getServerTime(System.currentTimeMillis(), new RepositoryCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    AppPrefs prefs = ChatUtils.getAppPrefs();
                    int diff = Integer.parseInt(String.valueOf(result));
                    prefs.prefs.edit().putInt("time_diff", diff).commit();
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("App", e.getMessage(), e);
            }
        });

        // Default configuration of the download library, with its logging switched off
        Context applicationContext = getApplicationContext();
        NetworkType networkType = NetworkType.GLOBAL_OFF;
        Logger logger = FetchDefaults.defaultLogger;
        FileServerDownloader fileServerDownloader = FetchDefaults.defaultFileServerDownloader;
        String tempDir = FetchCoreUtils.getFileTempDir(applicationContext);
        DefaultStorageResolver storageResolver = new DefaultStorageResolver(applicationContext, tempDir);
        PrioritySort prioritySort = FetchDefaults.defaultPrioritySort;
        HttpUrlConnectionDownloader downloader = new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.SEQUENTIAL);
        // Logging is disabled in both branches; a FetchLogger still using the "fetch2" tag is
        // renamed to the same namespace the configuration uses.
        if (logger instanceof FetchLogger) {
            logger.setEnabled(false);
            FetchLogger fetchLogger = (FetchLogger) logger;
            if ("fetch2".equals(fetchLogger.tag)) {
                fetchLogger.tag = "LibGlobalFetchLib";
            }
        } else {
            logger.setEnabled(false);
        }
        FetchConfiguration config = new FetchConfiguration(applicationContext, "LibGlobalFetchLib", 1, 2000L, false, downloader, networkType,
                logger, true, true, fileServerDownloader, false, true, storageResolver, null, null, null, prioritySort, null,
                300000L, true, -1, true, null, null);
        // Installed as the download library's default, so its default instance is built from this
        // configuration.
        Fetch.Impl.setDefaultInstanceConfiguration(config);

        // observeForever has no lifecycle owner to stop it, so this observer lasts as long as the
        // process; each non-null value is cast to int, so the store must deliver Integer values.
        MessageStore.getInstance().getMessages().observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    rating = (int) value;
                }
            }
        });
    }
}
