/*
 * Holds a media item's uri, title, flags and index; the constructor copies each one from the
 * nested builder, which only holds fields.
 */
package app.player.ui;

import android.net.Uri;

public class MediaInfo {
    public Uri uri;
    public String title;
    public int flags;
    public int index;

    public MediaInfo(MediaInfoBuilder builder) {
        uri = builder.uri;
        title = builder.title;
        flags = builder.flags;
        index = builder.index;
    }

    public static class MediaInfoBuilder {
        public Uri uri;
        public String title;
        public int flags;
        public int index;
    }
}
