package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

/**
 * The device ids a user has blocked: "deviceId" (a list) and "createdBy" (the user's uid).
 */
@ParseClassName("Spam")
public class Spam extends ParseObject {

    public Spam() {
    }

    public Spam(List<String> deviceIds, String createdBy) {
        put("deviceId", deviceIds);
        put("createdBy", createdBy);
    }
}
