package app.fetch;

import java.util.Map;

/**
 * The caller's own key-value data carried with a download.
 */
public final class Extras {
    public final Map<String, String> map;

    public Extras(Map<String, String> map) {
        this.map = map;
    }
}
