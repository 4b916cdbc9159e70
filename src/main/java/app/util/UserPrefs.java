/*
 * Wraps a private SharedPreferences file holding per-user state: blocked users, locked and pinned
 * chats, liked feeds, and chat, search and upload quotas. Quotas are stored as strings of doubles,
 * and a missing or zero value falls back to the free amount from resources, packed by
 * ChatUtils.toQuota with the current date code. Set updates copy the stored set, change the copy
 * and write it back with apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melridor.instachat.App;
import com.melridor.instachat.R;

import java.util.HashSet;
import java.util.Set;

public class UserPrefs {

    public static UserPrefs instance;
    public SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("com.melridor.instachat.UserPrefs", Context.MODE_PRIVATE);
    }

    public Set<String> getBlockedUsers() {
        return prefs.getStringSet("blocked_users", new HashSet<>());
    }

    public double getChatQuota() {
        // A stored 0 and a missing key are treated alike and replaced by the free quota; a
        // non-numeric string throws NumberFormatException.
        double chatQuota = Double.parseDouble(prefs.getString("chat_quota", "0"));
        if (chatQuota == 0) {
            chatQuota = ChatUtils.toQuota(App.appContext.getResources().getInteger(R.integer.free_chat_quota));
        }
        return chatQuota;
    }

    public Set<String> getLikedFeeds() {
        return prefs.getStringSet("liked_feeds", new HashSet<>());
    }

    public Set<String> getLockedChats() {
        return prefs.getStringSet("locked_chats", new HashSet<>());
    }

    public Set<String> getPinnedChats() {
        return prefs.getStringSet("pinned_chats", new HashSet<>());
    }

    public double getSearchQuota() {
        double quota = Double.parseDouble(prefs.getString("search_quota", "0"));
        if (quota == 0) {
            quota = ChatUtils.toQuota(App.appContext.getResources().getInteger(R.integer.free_search_quota));
        }
        return quota;
    }

    public double getUploadQuota() {
        double quota = Double.parseDouble(prefs.getString("upload_quota", "0"));
        if (quota == 0) {
            quota = ChatUtils.toQuota(App.appContext.getResources().getInteger(R.integer.free_upload_quota));
        }
        return quota;
    }

    public void setUserBlocked(String id, boolean blocked) {
        // The set from getStringSet must not be modified, hence the copy. Adding an id already
        // present or removing one that is absent changes nothing.
        Set<String> strings = new HashSet<>(getBlockedUsers());
        if (blocked) {
            strings.add(id);
        } else {
            strings.remove(id);
        }
        prefs.edit().putStringSet("blocked_users", strings).apply();
    }

    public void setChatQuota(double quota) {
        prefs.edit().putString("chat_quota", String.valueOf(quota)).apply();
    }

    public void setChatLocked(String id, boolean enable) {
        Set<String> strings = new HashSet<>(getLockedChats());
        if (enable) {
            strings.add(id);
        } else {
            strings.remove(id);
        }
        prefs.edit().putStringSet("locked_chats", strings).apply();
    }

    public void setSearchQuota(double quota) {
        prefs.edit().putString("search_quota", String.valueOf(quota)).apply();
    }

    public void setUploadQuota(double quota) {
        prefs.edit().putString("upload_quota", String.valueOf(quota)).apply();
    }
}
