/* Stand-in for AndEngine's music manager (AndEngine is not served): the list of loaded tracks. */
package engine.core.audio.music;

import java.util.ArrayList;

public class MusicRegistry {
    public final ArrayList<MusicTrack> tracks = new ArrayList<>();
}
