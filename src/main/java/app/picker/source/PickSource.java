package app.picker.source;

import java.util.Arrays;

public enum PickSource {
    CAMERA,
    GALLERY;

    /**
     * Throws if sources is null; an empty array gives false.
     */
    public boolean isOneOf(PickSource[] sources) {
        return Arrays.asList(sources).contains(this);
    }
}
