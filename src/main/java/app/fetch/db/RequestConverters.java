package app.fetch.db;

import app.fetch.Extras;
import app.fetch.Status;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns the request fields that have no column type into the stored text and numbers.
 */
public class RequestConverters {
    private final Gson gson = new Gson();

    public String fromHeaders(Map<String, String> headers) {
        return gson.toJson(headers);
    }

    public int fromStatus(Status status) {
        return status.value;
    }

    public String fromExtras(Extras extras) {
        return gson.toJson(extras.map);
    }
}
