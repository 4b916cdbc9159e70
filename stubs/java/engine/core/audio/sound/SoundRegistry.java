/* Stand-in for AndEngine's sound manager (AndEngine is not served): one SoundPool, the loaded
 * clips and the master volume. */
package engine.core.audio.sound;

import android.media.SoundPool;
import android.util.SparseArray;

import java.util.ArrayList;

public class SoundRegistry {
    public final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();
    public final ArrayList<SoundClip> clips = new ArrayList<>();
    public final SparseArray<SoundClip> clipsById = new SparseArray<>();
    /** master volume */
    public float b = 1f;
}
