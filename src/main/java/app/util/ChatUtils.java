/*
 * Static helpers shared across the app: lazily created preference holders, setup and disclaimer
 * flags, server-clock correction, quota packing, a spam word filter, zip extraction and recursive
 * deletion, download queueing, Gson element reading, Bundle comparison, and argument and thread
 * checks. The prefs accessors build AppPrefs and UserPrefs from App.appContext and keep each one
 * both in that class's own instance field and here, so App.appContext must be set before the first
 * call. Server time is the device clock plus the stored time_diff, and getDateCode, toQuota and
 * the quota fallbacks in UserPrefs all build on that corrected clock.
 */
package app.util;

import app.chatkit.HobbiesLoader;
import app.data.model.UserInfo;
import app.log.text.StringHelper;
import app.model.Key;
import app.model.UserProfile;
import app.repository.ProfileUpdateCallback;
import app.repository.RepositoryCallback;
import app.repository.UserRepository;
import app.repository.ValueCallback;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.RecentlyNonNull;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.App;
import com.melridor.instachat.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;
import com.parse.ParseQuery;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.json.JSONArray;

public class ChatUtils {

    public static Boolean disclaimerAccepted;
    public static Boolean setupDone;
    public static AppPrefs appPrefsInstance;
    public static UserPrefs userPrefsInstance;

    // Cache the value for repetitive access during server clock skew compensation.
    public static Integer cachedTimeDiff;

    /**
     * Returns nothing; whatever is loaded reaches the caller only through the callback handed to
     * the new HobbiesLoader.
     */
    public static void loadHobbies(final ValueCallback callback) {
        new HobbiesLoader(callback).execute();
    }

    public static UserPrefs getUserPrefs() {
        // Double-checked: once cached, the unsynchronized null test skips the lock; inside the
        // lock, an instance already stored in UserPrefs.instance is reused rather than replaced.
        if (userPrefsInstance == null) {
            synchronized (UserPrefs.class) {
                if (UserPrefs.instance == null) {
                    UserPrefs.instance = new UserPrefs(App.appContext);
                }
                userPrefsInstance = UserPrefs.instance;
            }
        }
        return userPrefsInstance;
    }

    public static AppPrefs getAppPrefs() {
        // Same pattern as getUserPrefs, but it locks on AppPrefs.class, so the two accessors never
        // wait on each other.
        if (appPrefsInstance == null) {
            synchronized (AppPrefs.class) {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = new AppPrefs(App.appContext);
                }
                appPrefsInstance = AppPrefs.instance;
            }
        }
        return appPrefsInstance;
    }

    /**
     * Builds a UserProfile from the chatkit.* keys of App.prefs and passes it to
     * ProfileUpdateCallback when the lookup by uid finishes. uid, location, interests and deviceId
     * are put only when present, while name falls back to the guest string and age to 0.
     */
    public static void saveUserProfile(RepositoryCallback callback) {
        final Context context = App.appContext;
        SharedPreferences prefs = App.prefs;
        UserProfile userProfile = new UserProfile();
        String uid = ChatKit.InstanceHolder.INSTANCE.currentUserId;
        if (uid != null) {
            userProfile.put("uid", uid);
        }
        userProfile.setPhoto(prefs.getString("chatkit.photo", null));
        userProfile.setName(prefs.getString("chatkit.name", context.getString(R.string.guest)));
        // Age is stored as a string, so a non-numeric value throws NumberFormatException before
        // any query is sent.
        userProfile.put("age", Integer.parseInt(prefs.getString("chatkit.age", "0")));
        String location = prefs.getString("chatkit.location", null);
        if (location != null) {
            userProfile.put("location", location);
        }
        Set<String> stringSet = prefs.getStringSet("chatkit.interests", null);
        if (stringSet != null) {
            userProfile.put("interests", new JSONArray(stringSet));
        }
        String deviceId = prefs.getString("chatkit.device_id", null);
        if (deviceId != null) {
            userProfile.put("deviceId", deviceId);
        }

        // The bio is the Gson JSON of a UserInfo whose name, email, phone and avatar fields carry
        // the zodiac, tagline, pet and fruit preferences, in that order.
        UserInfo userInfo = new UserInfo();
        userInfo.name = prefs.getString("chatkit.zodiac", null);
        userInfo.email = prefs.getString("chatkit.tagline", null);
        userInfo.phone = prefs.getString("chatkit.pet", null);
        userInfo.avatar = prefs.getString("chatkit.fruit", null);
        userProfile.setBio(App.gson.toJson(userInfo));

        // Look up the existing profile by uid before saving.
        UserRepository repository = UserRepository.InstanceHolder.INSTANCE;
        ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
        query.whereEqualTo("uid", userProfile.getUid());
        // CACHE_ELSE_NETWORK answers from the query cache when it holds a result and asks the
        // server only otherwise.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        query.getFirstInBackground(new ProfileUpdateCallback(repository, userProfile, callback));
    }

    public static boolean isSetupDone() {
        // Only true is kept: while the cached flag is null or false, the preference is read again
        // on each call, so a later commit of is_setup is seen without a restart.
        if (setupDone == null || !setupDone) {
            setupDone = getAppPrefs().prefs.getBoolean("is_setup", false);
        }
        return setupDone;
    }

    public static boolean isDisclaimerAccepted() {
        // Same refresh rule as isSetupDone, but it reads the disclaimer flag from the user
        // preferences.
        if (disclaimerAccepted == null || !disclaimerAccepted) {
            disclaimerAccepted = getUserPrefs().prefs.getBoolean("disclaimer", false);
        }
        return disclaimerAccepted;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and the method returns false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static Date getServerDate() {
        Calendar calendar = Calendar.getInstance();
        // Shifts the device clock by the stored difference. For example, a time_diff of 1500 moves
        // the date 1.5 seconds ahead, and the default 0 leaves device time.
        calendar.add(Calendar.MILLISECOND, getAppPrefs().getTimeDiff());
        return calendar.getTime();
    }

    public static long currentServerTimeMillis() {
        long timeMillis = System.currentTimeMillis();
        // A cached 0 counts as unset, so with no stored difference the preference is read on every
        // call.
        if (cachedTimeDiff == null || cachedTimeDiff == 0) {
            cachedTimeDiff = getAppPrefs().getTimeDiff();
        }
        return timeMillis + cachedTimeDiff;
    }

    public static int getDateCode() {
        // Six-digit year-month-day code taken from the corrected server date in the default time
        // zone; it always fits in an int.
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        Date currentTime = getServerDate();
        return Integer.parseInt(format.format(currentTime));
    }

    public static int getMillisFraction(double micros) {

        // Negative input yields 0. Otherwise the fractional part times 1000 is rounded, e.g.
        // 240101.005 gives 5.
        if (micros < 0) return 0;

        // For non-negative input the cast truncates, so sec is the whole part and micros - sec is
        // the fraction in [0, 1).
        int sec = (int) micros;

        double millis = (micros - sec) * 1000;

        return (int) Math.round(millis);
    }

    /**
     * Returns the first id that differs from userId, or null for an empty list or one holding only
     * userId.
     */
    public static String getOtherUserId(List<User> users, String userId) {

        for (User user : users) {
            String uid = user.getId();
            if (!userId.equals(uid)) {
                return uid;
            }
        }
        return null;
    }

    public static String storeChatKey(final String id, final Key key) {

        SharedPreferences prefs = getAppPrefs().prefs;
        // The whole store is one JSON object mapping chat id to key, kept under chat_keys. It is
        // parsed and written back in full on each call, and an existing key for the same id is
        // overwritten.
        Map<String, String> keyStore = App.gson.fromJson(prefs.getString("chat_keys", "{}"), Map.class);

        try {
            // This calls the decrypt helper of app.chat.util.ChatUtils, not this class. A null or
            // empty result stores nothing and the method returns null, as it does after any
            // exception.
            String chatKey = app.chat.util.ChatUtils.decryptWithPrivateKey(App.appContext, key.getString("key"));
            if (!TextUtils.isEmpty(chatKey)) {
                keyStore.put(id, chatKey);
                prefs.edit().putString("chat_keys", App.gson.toJson(keyStore)).apply();
                return chatKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Packs the quota into the fraction of a double whose integer part is the current date code;
     * quotas above 999 or below 0 become 0. The format puts the last three characters of sq after
     * the point, so if they are "042" the result is the date code plus 0.042, which
     * getMillisFraction maps back to 42.
     */
    public static double toQuota(int quota) {

        // Densely packed quota string
        String sq = StringHelper.concatInt("00", (quota > 999 || quota < 0) ? 0 : quota);

        return Double.parseDouble(String.format("%d.%s", getDateCode(), sq.substring(sq.length() - 3)));
    }

    public static boolean isNotSpam(Context context, String text) {

        // Null or empty text is rejected, while a missing spam.txt lets all non-empty text
        // through.
        if (TextUtils.isEmpty(text)) return false;

        File file = new File(context.getFilesDir(), "spam.txt");
        if (!file.exists()) {
            return true;
        }

        // The text and each list line are both lowercased and split on runs of whitespace. A
        // message is rejected as soon as any line shares one word with it; for example, "Buy NOW"
        // against the line "now free" matches on "now".
        List<String> words = Arrays.asList(text.trim().toLowerCase().split("\\s+"));
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(file)), "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                if (Collections.disjoint(words, Arrays.asList(line.trim().toLowerCase().split("\\s+"))))
                    continue;

                return false;
            }
        } catch (IOException e) {
            // An unreadable list counts as no match.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Don't throw this exception since we have already read the file.
                }
            }
        }
        return true;
    }

    /**
     * Closes each entry in a finally block, and at the end closes the ZipInputStream and with it
     * inputStream; the 1 KB buffer is reused across entries.
     */
    public static void extractZip(InputStream inputStream, File dest) {

        try {
            // IO errors end the whole extraction and are rethrown to the caller, unchecked.
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(inputStream));
            byte[] buffer = new byte[1024];
            try {
                ZipEntry ze;

                while ((ze = zin.getNextEntry()) != null) {
                    try {
                        String path = ze.getName();
                        File unzipFile = new File(dest, path);

                        // Enforce zip file spec to prevent a security issue where file names contain "../"
                        if (!unzipFile.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                            // Entries that resolve outside dest, such as "../x", are skipped
                            // silently. An entry resolving to dest itself is skipped too, because
                            // its path lacks the trailing separator.
                            continue;
                        }

                        // Directory entries only create folders; a file entry's parent folder must
                        // already exist for FileOutputStream to open it.
                        if (ze.isDirectory()) {
                            unzipFile.mkdirs();
                        } else {
                            FileOutputStream fout = new FileOutputStream(unzipFile);
                            try {
                                int len;
                                // read returns -1 at the end of the current entry, not of the
                                // archive, so each loop copies exactly one entry.
                                while ((len = zin.read(buffer)) != -1) {
                                    fout.write(buffer, 0, len);
                                }
                            } finally {
                                fout.close();
                            }
                        }
                    } finally {
                        zin.closeEntry();
                    }
                }
            } finally {
                zin.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; failed
     * deletes return false and are ignored here.
     */
    public static void deleteRecursively(File file) {
        if (file == null) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    public static long enqueueDownload(String url, String description, Uri dest) {
        // The name guessed from the URL becomes the notification title; the returned id is
        // DownloadManager's handle for querying or removing this download later.
        String fileName = URLUtil.guessFileName(url, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setDescription(description != null ? description : "Downloading...")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(dest)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true);
        request.allowScanningByMediaScanner();
        DownloadManager downloadManager = (DownloadManager) App.appContext.getSystemService(Context.DOWNLOAD_SERVICE);

        return downloadManager.enqueue(request);
    }


    // -- Gson ------------------------------------------------------------------

    public static JsonElement readJsonElement(JsonReader in) {
        // empty stays true only if peek throws. This lets end-of-input before the first token mean
        // an empty document, while end-of-input inside a value is a syntax error.
        boolean empty = true;
        try {
            in.peek();
            empty = false;
            return TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            // An empty document reads as JsonNull.
            if (empty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            // MalformedJsonException, like EOFException, is an IOException, so both are caught
            // before the IOException clause, which maps only the remaining read failures to
            // JsonIOException.
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Writer errors propagate as IOException here, unlike readJsonElement, which wraps its
     * failures in unchecked Gson exceptions.
     */
    public static void writeJsonElement(JsonElement element, JsonWriter writer) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

    public static Writer asWriter(Appendable appendable) {
        // The returned Writer appends into the given Appendable, so a JsonWriter can target a
        // StringBuilder.
        return Streams.writerForAppendable(appendable);
    }

    // --------------------------------------------------------------------------


    // -- Bundle ----------------------------------------------------------------

    public static boolean bundlesEqual(Bundle a, Bundle b) {
        // Two null bundles are equal and one null is not. Otherwise sizes and keys must match,
        // null values equal only null, nested Bundles compare recursively, arrays compare element
        // by element, and anything else compares with equals.
        if (a != null && b != null) {
            if (a.size() != b.size()) {
                return false;
            }

            for (String key : a.keySet()) {
                if (!b.containsKey(key)) {
                    return false;
                }

                Object aValue = a.get(key);
                Object bValue = b.get(key);
                if (aValue == null || bValue == null) {
                    if (aValue != bValue) {
                        return false;
                    }
                    continue;
                }
                if (aValue instanceof Bundle) {
                    if (!(bValue instanceof Bundle) || !bundlesEqual((Bundle) aValue, (Bundle) bValue)) {
                        return false;
                    }
                } else if (aValue.getClass().isArray()) {
                    // Arrays need this branch because array equals is identity: two separate
                    // int[]{1, 2} would otherwise differ. Arrays nested inside an array are still
                    // compared by identity through Objects.equals.
                    int length = Array.getLength(aValue);
                    if (!bValue.getClass().isArray() || length != Array.getLength(bValue)) {
                        return false;
                    }

                    // Arrays match element by element using Objects.equals, with their lengths
                    // checked first.
                    for (int i = 0; i < length; ++i) {
                        Object a1 = Array.get(aValue, i);
                        Object b1 = Array.get(bValue, i);
                        if (!Objects.equals(a1, b1)) {
                            return false;
                        }
                    }
                } else if (!aValue.equals(bValue)) {
                    return false;
                }
            }

            return true;
        }
        return a == null && b == null;
    }

    // --------------------------------------------------------------------------


    // -- Compat ----------------------------------------------------------------

    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        // A supplier that already memoizes is returned as it is, so nothing gets wrapped twice.
        return Suppliers.memoize(delegate);
    }

    /**
     * Each check throws on a false expression and does nothing otherwise; String.valueOf turns a
     * null message into the text "null".
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, @RecentlyNonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, @RecentlyNonNull Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        } else {
            return reference;
        }
    }

    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(@RecentlyNonNull T reference, @RecentlyNonNull Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats null and "" alike, so whitespace-only strings pass.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        } else {
            return string;
        }
    }

    @EnsuresNonNull("#1")
    @RecentlyNonNull
    public static String checkNotEmpty(String string, @RecentlyNonNull Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        } else {
            return string;
        }
    }

    public static void checkMainThread(@RecentlyNonNull String errorMessage) {
        // Loopers are compared by identity, and a thread without a Looper gets null from myLooper,
        // so it fails this check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void checkNotMainThread(@RecentlyNonNull String errorMessage) {
        // Throws only on the main thread; any other thread passes, with or without a Looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    // --------------------------------------------------------------------------
}
