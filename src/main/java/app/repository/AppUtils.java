/*
 * Static helpers that other code calls directly: float and int math for curves, clamping, range
 * mapping and color channels; mapping of feed and chat model objects into Conversation and Post
 * models and back; small SharedPreferences accessors for credit flags, credit options and a
 * generated password; RSA key generation; and packing files into a zip archive. No helper keeps
 * state of its own, and persistent values live in SharedPreferences. toMessageDto and
 * toParseMessage are the two directions of one mapping, and they carry the local row id between
 * postId and id.
 */
package app.repository;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.melridor.instachat.App;
import com.melridor.instachat.R;

import app.credits.model.CsvRecord;
import app.data.model.Post;
import app.data.model.Summary;
import app.log.text.StringHelper;
import app.model.Attachment;
import app.model.ChatMessage;
import app.model.Feed;
import app.model.UserProfile;
import app.scores.model.Conversation;
import app.util.ChatUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppUtils {

    /**
     * Quadratic Bezier value at {@code elapsed} for the start, control and end values.
     */
    public static float quadraticBezier(float elapsed, float s, float c, float e) {
        // The weights are (1-t)^2, 2t(1-t) and t^2, which sum to 1. For elapsed 0.5, s 0, c 1 and
        // e 0 the result is 0.25*0 + 2*0.5*0.5*1 + 0.25*0 = 0.5. Elapsed outside 0..1 is not
        // clamped, so the curve extrapolates.
        return (float) (Math.pow(1 - elapsed, 2) * s + c * 2 * elapsed * (1 - elapsed) + e * elapsed * elapsed);
    }

    public static float scaleToRange(float input, float min, float max) {
        return StringHelper.scaleOffset(1, max, input, min * max);
    }

    public static float remapToRange(float input, float min, float max) {
        // Input is shifted from the -1..1 range to 0..1 before delegating: -1 becomes 0, 0 becomes
        // 0.5 and 1 becomes 1.
        return StringHelper.scaleOffset(max, min, (input - -1) / 2f, min);
    }

    public static int clampInt(int number, int min, int max) {
        // min is applied last, so it wins when min > max: clampInt(5, 10, 3) gives min(5,3)=3,
        // then max(3,10)=10.
        return Math.max(Math.min(number, max), min);
    }

    public static float clampFloat(float number, float min, float max) {
        return Math.max(Math.min(number, max), min);
    }

    public static float[] colorToFloats(int color) {
        // Channels come out in r, g, b, a order, each divided by 255 into 0..1. Opaque mid-grey
        // 0xFF808080 gives about 0.502, 0.502, 0.502 and 1.0.
        return new float[] {
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                Color.alpha(color) / 255f,
        };
    }

    /**
     * Liked ids are read once for the whole list. Each Feed becomes one Conversation, in input
     * order.
     */
    public static List<Conversation> toCommentModels(List<Feed> list, String uid) {
        Set<String> likedIds = ChatUtils.getUserPrefs().getLikedFeeds();
        List<Conversation> result = new ArrayList<>();
        for (Feed obj : list) {
            // The same createdBy object supplies the Conversation author and the uid for the mine
            // check below.
            UserProfile user = (UserProfile) obj.getParseObject("createdBy");
            // The Conversation id is the feed's object id, which is the same id the liked lookup
            // checks.
            Conversation c = new Conversation(obj.getObjectId(), UserProfile.toUser(user), obj.getString("text"), obj.getCreatedAt());
            // set liked
            c.liked = likedIds.contains(obj.getObjectId());
            // set likes
            c.likeCount = obj.getInt("likes");
            // set if created by this user
            c.mine = TextUtils.equals(uid, user.getUid());
            // set shared states
            List<String> senderIds = obj.getList("senderId");
            // When there is no "senderId" list, shared and repostCount keep their defaults.
            if (senderIds != null) {
                // True when uid appears anywhere in the list, including the first entry.
                c.shared = senderIds.contains(uid);
                // Reposts are the sender ids beyond the first: 3 ids give 2 and 1 id gives 0. An
                // empty list also gives 0 because of the max.
                c.repostCount = Math.max(0, senderIds.size() - 1);
            }

            result.add(c);
        }

        return result;
    }

    public static void sendConnectBroadcast(Context context) {
        // Delivered only inside this app process, to receivers registered with
        // LocalBroadcastManager for this action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.melridor.instachat.CONNECT"));
    }

    public static SharedPreferences getCreditsPrefs(Context context) {
        // A private preferences file; isBonusCredit reads its per-id bonus flags from it.
        return context.getSharedPreferences("credits.prefs", Context.MODE_PRIVATE);
    }

    /**
     *
     * @param credit entry
     * @return true if the credit is a bonus one flagged in the credits prefs
     */
    public static boolean isBonusCredit(CsvRecord credit) {
        // Both conditions must hold: the type is exactly "bonus", and the flag is stored
        // under "bonus." plus the id. A missing flag counts as false.
        return "bonus".equals(credit.type) && AppUtils.getCreditsPrefs(App.appContext)
                .getBoolean(StringHelper.newBuilder("bonus.").append(credit.id).toString(), false);
    }

    public static List<CsvRecord> getCreditOptions() {
        // When no "credit_options" set is stored, the credit_option_list resource array is the
        // default, kept in resource order by the LinkedHashSet. A stored set is used as it is
        // returned.
        Set<String> items = ChatUtils.getAppPrefs().prefs
                .getStringSet("credit_options",
                        new LinkedHashSet<>(Arrays.asList(App.appContext.getResources().getStringArray(R.array.credit_option_list))));
        List<CsvRecord> credits = new ArrayList<>();
        for (String item : items) {
            // Each string is parsed by the CsvRecord constructor, and an empty set yields an empty
            // list.
            credits.add(new CsvRecord(item));
        }
        return credits;
    }

    public static String getOrCreatePassword() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.appContext);
        // The first call finds no value, generates a random UUID string and stores it. Each later
        // call returns the stored value, so the password stays the same until the preferences are
        // cleared.
        String password = prefs.getString("xmpp.password", null);
        if (password == null) {
            password = UUID.randomUUID().toString();
            // commit writes synchronously, so the value is persisted before this method returns.
            prefs.edit().putString("xmpp.password", password)
                    .commit();
        }
        return password;
    }

    /**
     * @return public and private keys
     */
    public static Map<String, String> generateRsaKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.genKeyPair();
        PublicKey publicKey = pair.getPublic();
        PrivateKey pvtKey = pair.getPrivate();

        // "privateKey" and "publicKey" are the only two entries.
        Map<String, String> keys = new HashMap<>();
        // Store Private Key.
        String encodedPvtKey = Base64.encodeToString(pvtKey.getEncoded(), Base64.DEFAULT);
        keys.put("privateKey", encodedPvtKey);

        // Store Public Key.
        String encodedPublicKey = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        keys.put("publicKey", encodedPublicKey);
        return keys;
    }

    public static Post toMessageDto(ChatMessage message, String chatId, String receiverId) {
        // A null message maps to null, so callers can pass an absent message straight through.
        if (message == null) {
            return null;
        }
        Attachment attachment = message.getAttachment();
        // Attachment fields are copied into a Summary only when an attachment exists. Otherwise
        // the summary is null, and toParseMessage turns that back into a null attachment.
        Post post = new Post(message.getObjectId(),
                chatId,
                message.getText(),
                attachment == null ? null : new Summary(attachment.getUrl(), attachment.getBody(),
                        attachment.getString("name"),
                        attachment.getTimestamp(), attachment.getPriority()
                ),
                message.getCreatedAt(),
                message.getSenderId(),
                receiverId,
                message.getUid()
        );
        // The local row id that toParseMessage gave the message, so that an update or a
        // delete finds its row (0 for a message from the server: a new row).
        post.postId = message.id;
        return post;
    }

    public static ChatMessage toParseMessage(Post post) {
        if (post == null) {
            return null;
        }
        ChatMessage message = new ChatMessage();
        // Carries the local row id back, so the message refers to the same stored row.
        message.id = post.postId;
        // A null text leaves "text" unset instead of storing null.
        if (post.author != null) {
            message.put("text", post.author);
        }
        Summary attachment = post.summary;
        // A Summary becomes a new Attachment built from title, body, tag, timestamp and priority.
        // No summary gives a null attachment.
        message.setAttachment(attachment == null ? null : new Attachment(attachment.title, attachment.body, attachment.tag,
                        attachment.timestamp, attachment.priority)
        );
        message.createdAt = post.createdAt;
        message.setSenderId(post.imageUrl);
        message.setUid(post.location);
        return message;
    }

    public static void zipFiles(String[] files, String zipFile) throws IOException {
        // Files are read and copied in 6 KiB chunks.
        final int BUFFER_SIZE = 6 * 1024;
        BufferedInputStream origin = null;
        FileOutputStream dest = new FileOutputStream(zipFile);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        byte data[] = new byte[BUFFER_SIZE];

        for (int i = 0; i < files.length; i++) {
            FileInputStream fi = new FileInputStream(files[i]);
            origin = new BufferedInputStream(fi, BUFFER_SIZE);

            // The entry name is the part after the last '/', so directories are dropped. A path
            // without '/' keeps its whole name, because lastIndexOf returns -1 and substring then
            // starts at 0. Two inputs with the same file name give the same entry name, which
            // ZipOutputStream rejects with a ZipException.
            ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
            out.putNextEntry(entry);
            int count;

            // read returns -1 at end of file. Only count bytes are written, because the last chunk
            // is usually shorter than the buffer.
            while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();
        }
        // Closing writes the zip central directory and also closes the underlying file stream; the
        // archive is not readable until this runs.
        out.close();
    }
}
