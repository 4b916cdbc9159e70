package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.stfalcon.chatkit.sample.common.data.model.User;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The public profile of a user, one per Parse user, found by its uid. The ratings "cool",
 * "trusty" and "sporty" are kept by the server.
 */
@ParseClassName("UserProfile")
public class UserProfile extends ParseObject {

    /** Status of a profile that is not online. */
    public static final int NONE = 0;

    /** When this profile was last fetched from the network (ms); 0 when never. */
    public long fetchedAt;

    public UserProfile() {
    }

    /** A new profile of the user: its id as uid, its name, its photo and its online status. */
    public UserProfile(User user) {
        put("uid", user.getId());
        setName(user.getName());
        setPhoto(user.getAvatar());
        setStatus(user.isOnline() ? 1 : NONE);
    }

    public static User toUser(UserProfile profile) {
        return new User(profile.getUid(), profile.getName(), profile.getPhoto(), profile.getStatus() == 1);
    }

    public String getUid() {
        return getString("uid");
    }

    public String getName() {
        return getString("name");
    }

    /**
     * The lower-case copy in "nickname" is what the user search matches by prefix.
     */
    public void setName(String name) {
        if (name == null) {
            remove("name");
            remove("nickname");
        } else {
            put("name", name);
            put("nickname", name.toLowerCase());
        }
    }

    public String getPhoto() {
        return getString("photo");
    }

    public void setPhoto(String photo) {
        if (photo == null) {
            remove("photo");
        } else {
            put("photo", photo);
        }
    }

    /** JSON of the extra profile details (UserInfo). */
    public String getBio() {
        return getString("bio");
    }

    public void setBio(String bio) {
        if (bio == null) {
            remove("bio");
        } else {
            put("bio", bio);
        }
    }

    /** 1 online, 0 offline. */
    public int getStatus() {
        return getInt("status");
    }

    public void setStatus(int status) {
        put("status", status);
    }

    public int getAge() {
        return getInt("age");
    }

    public String getLocation() {
        return getString("location");
    }

    public Set<String> getInterests() {
        List<String> interests = getList("interests");
        return interests == null ? null : new LinkedHashSet<>(interests);
    }

    public String getDeviceId() {
        return getString("deviceId");
    }
}
