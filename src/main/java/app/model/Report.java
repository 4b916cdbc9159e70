package app.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

/**
 * The users that reported a device: "deviceId" and "createdBy" (a list of uids).
 */
@ParseClassName("Report")
public class Report extends ParseObject {

    public Report() {
    }

    public Report(List<String> userIds, String deviceId) {
        put("createdBy", userIds);
        if (deviceId != null) {
            put("deviceId", deviceId);
        }
    }
}
