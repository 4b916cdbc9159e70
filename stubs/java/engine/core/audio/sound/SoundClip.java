/* Stand-in for AndEngine's Sound (AndEngine is not served; the code also names it s.a.a.e.a_2):
 * a sound loaded into its registry's SoundPool. */
package engine.core.audio.sound;

import android.media.SoundPool;

public class SoundClip {
    public final SoundRegistry a;
    public final int soundId;
    /** stream id of the last play */
    public int d;

    public SoundClip(SoundRegistry registry, int soundId) {
        this.a = registry;
        this.soundId = soundId;
    }

    /** assertNotReleased: nothing releases a clip here, so there is nothing to refuse. */
    public void b() {
    }

    public SoundPool d() {
        return a.soundPool;
    }
}
