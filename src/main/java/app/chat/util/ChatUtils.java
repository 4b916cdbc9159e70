/*
 * Static helpers for the chat layer: copying streams, decrypting a value with an RSA private key
 * kept in preferences, formatting dates and file sizes, reading a Uri's name, size and MIME type,
 * and filling a chat's title and photo from cached user profiles. The file from getPrefs is the
 * shared state: decryptWithPrivateKey reads "privateKey" from it, and getStorageDir creates
 * "storageDir" there on first use and returns the same value afterwards. The Uri lookups try the
 * file scheme first, then the content resolver, then DocumentFile.
 */
package app.chat.util;

import app.log.text.StringHelper;
import app.model.Chat2;
import app.model.UserProfile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.melridor.chatkit.ChatKit;
import com.melridor.instachat.R;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class ChatUtils {
    /**
     * Copies in 8192-byte chunks and returns true only after the final flush succeeds. A null
     * input returns false without touching either stream. Both streams are closed through their
     * buffered wrappers afterwards, on success too, so callers cannot reuse them. An IOException
     * is printed and gives false.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        BufferedInputStream inputBr = null;
        BufferedOutputStream outputBr = null;
        if (inputStream != null) {
            try {
                inputBr = new BufferedInputStream(inputStream);
                outputBr = new BufferedOutputStream(outputStream);
                byte[] data = new byte[8192];
                int bytes;
                while ((bytes = inputBr.read(data)) > 0) {
                    outputBr.write(data, 0, bytes);
                }
                outputBr.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputBr != null) {
                        inputBr.close();
                    }

                    if (outputBr != null) {
                        outputBr.close();

                    }
                } catch (IOException e) {
                    // close failures are ignored
                }
            }

            return false;
        }
        return false;
    }

    /**
     * Returns null for a null or empty input. Otherwise it decodes the Base64 PKCS#8 key stored
     * under "privateKey" in getPrefs and decrypts the Base64 input with RSA OAEP (SHA-1, MGF1).
     * The plaintext bytes become a String in the platform charset. It relies on a key having been
     * stored first, and crypto failures propagate as the declared exceptions.
     */
    public static String decryptWithPrivateKey(Context context, String encryptedKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(encryptedKey)) {
            return null;
        }
        String privateKey = getPrefs(context).getString("privateKey", null);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");

        PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
        KeyFactory factory = KeyFactory.getInstance("RSA");
        PrivateKey myPrivateKey = factory.generatePrivate(privateKeySpec);
        cipher.init(Cipher.DECRYPT_MODE, myPrivateKey);

        byte[] aesKey = cipher.doFinal(Base64.decode(encryptedKey, Base64.DEFAULT));
        return new String(aesKey);
    }

    /**
     * Uses the shortest label that still identifies the day. Today shows only the abbreviated
     * time, and yesterday uses a fixed string resource. Other dates this year show the abbreviated
     * month and day without the year, and older dates add the year.
     */
    public static String formatRelativeDate(Date date, Context context) {
        if (DateFormatter.isToday(date)) {
            return DateUtils.formatDateTime(context, date.getTime(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_TIME);
        } else if (DateFormatter.isYesterday(date)) {
            return context.getString(R.string.date_header_yesterday);
        } else if (DateFormatter.isCurrentYear(date)) {
            return DateUtils.formatDateTime(context, date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
        } else {
            return DateUtils.formatDateTime(context, date.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
        }
    }

    /**
     * Returns the display name and the size in bytes. file: Uris are read straight from disk.
     * Other Uris use the first row's DISPLAY_NAME and SIZE from a content-resolver query. If the
     * query gives no cursor or no rows, DocumentFile supplies the values. Below KitKat that
     * fallback yields an empty name and size 0.
     */
    public static Pair<String, Long> getFileInfo(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return Pair.create(file.getName(), file.length());
        }

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (cursor.moveToFirst()) {
                    return Pair.create(cursor.getString(nameIndex), cursor.getLong(sizeIndex));
                }
            } finally {
                // Runs on both the early return and the fall-through, so the cursor is closed
                // either way.
                cursor.close();
            }
        }

        DocumentFile documentFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DocumentFile.fromSingleUri(context, uri) : null;
        String name = documentFile != null ? documentFile.getName() : "";

        // Size stays 0 when the column is null or the query fails.
        long size = documentFile != null ? documentFile.length() : 0;

        return Pair.create(name, size);
    }

    /**
     * Checks three sources in order. A file: Uri uses the lowercased extension of the Uri string,
     * a content: Uri uses the content resolver, and DocumentFile is last. A file: Uri with an
     * extension returns the map's answer at once, even null for an unknown extension, and skips
     * the later steps. A content: Uri whose resolver type is empty falls through to DocumentFile.
     * The result stays an empty string only when no DocumentFile is created.
     */
    public static String getMimeType(Uri uri, Context context) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }

        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String type = context.getContentResolver().getType(uri);
            if (!TextUtils.isEmpty(type)) {
                return type;
            }
        }

        String mimeType = "";
        DocumentFile documentFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DocumentFile.fromSingleUri(context, uri) : null;
        if (documentFile != null) {
            // directories have no file mime type
            mimeType = documentFile.getType();
        }

        return mimeType;
    }

    /**
     * All preference reads and writes in this class go through this one private-mode file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("chatkit.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Divides by 1024 per step and formats with at most one decimal. Sizes of 0 or below stay in
     * KB with a value of 0. Example: 1,572,864 bytes is 1536 KB, which is over 1024, so the result
     * is 1.5 with " MB". Exactly 1,048,576 bytes stays "1024 KB" because the checks are strict.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("###.#");
        float sizeInKB = 0.0f;
        String suffix = " KB";
        if (size > 0) {
            sizeInKB = size / 1024f;
            if (sizeInKB > 1024) {
                sizeInKB /= 1024;
                if (sizeInKB > 1024) // gb
                {
                    sizeInKB /= 1024;
                    suffix = " GB";
                } else {
                    suffix = " MB";
                }
            }
        }

        return df.format(sizeInKB) + suffix;
    }

    /**
     * On the first call it stores the current time in milliseconds, as a decimal string, under
     * "storageDir". Later calls return that stored name, so it stays fixed while the preferences
     * exist. apply() writes to disk asynchronously, but the in-memory preferences already hold the
     * value for the next read.
     */
    public static String getStorageDir(Context context) {
        String dirName = getPrefs(context).getString("storageDir", null);
        if (dirName == null) {
            dirName = String.valueOf(System.currentTimeMillis());
            getPrefs(context).edit().putString("storageDir", dirName).apply();
        }
        return dirName;
    }

    /**
     * Deletes any file already at that name in the external cache dir and returns its path, so the
     * caller starts with a fresh file.
     */
    public static String recreateCacheFilePath(Context context, String filename) {
        File file = new File(context.getExternalCacheDir(), filename);
        if (file.exists()) {
            file.delete();
        }
        return file.getPath();
    }

    /**
     * Null or empty paths come back unchanged. Otherwise the last path segment of the parsed Uri
     * is formatted into the thumb_url string resource, read through ChatKit.appContext.
     */
    public static String getThumbUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        Uri u = Uri.parse(path);
        String name = u.getLastPathSegment();
        String thumbUrl = ChatKit.appContext.getString(R.string.thumb_url, name);
        return thumbUrl;
    }

    /**
     * Returns the MD5 digest of the string's platform-charset bytes, Base64-encoded without
     * padding or line breaks, so the 16 digest bytes become 22 characters. If MD5 is unavailable
     * it prints the error and returns the input unchanged.
     */
    public static String md5Hash(String s) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");

            mDigest.update(s.getBytes());

            byte[] result = mDigest.digest();

            return Base64.encodeToString(result, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static boolean isImageType(String mimeType) {
        // This is a prefix test, so "image/png" matches and null gives false.
        return (mimeType != null && mimeType.startsWith("image"));
    }

    /**
     * Takes the first member id, in getUserIds order, that is cached and is not myUid. It fills
     * only chat fields that are still empty: title from the profile name and photo from the
     * profile photo, each only when non-null. The loop stops after that member even if nothing was
     * copied, and ids missing from the cache are skipped. myUid must not be null.
     */
    public static void copyUserDetails(Chat2 chat, Map<String, UserProfile> userProfileCache, String myUid) {
        for (String uid : chat.getUserIds()) {
            if (userProfileCache.containsKey(uid)) {
                if (!myUid.equals(uid)) {
                    if (TextUtils.isEmpty(chat.getTitle())) {
                        final String name = userProfileCache.get(uid).getName();
                        if (name != null) {
                            chat.put("title", name);
                        }
                    }
                    if (TextUtils.isEmpty(chat.getString("photo"))) {
                        final String photo = userProfileCache.get(uid).getPhoto();
                        if (photo != null) {
                            chat.put("photo", photo);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * For example, "a" and "b" give "a-b". A null argument appears as the text "null" through
     * string concatenation.
     */
    public static String joinWithDash(String s1, String s2) {
        return StringHelper.concatThree(s1, "-", s2);
    }
}
