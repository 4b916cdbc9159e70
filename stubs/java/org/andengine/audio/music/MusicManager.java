/* Stand-in for AndEngine's music manager (AndEngine is not served): the list of loaded tracks. */
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
    public final ArrayList<Music> mAudioEntities = new ArrayList<>();
}
