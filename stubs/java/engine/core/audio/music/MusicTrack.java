/* Stand-in for AndEngine's Music (AndEngine is not served; the code also names it s.a.a.d.a_2):
 * one MediaPlayer that plays a music file. */
package engine.core.audio.music;

import android.media.MediaPlayer;

public class MusicTrack {
    public final MediaPlayer c;

    public MusicTrack(MusicRegistry registry, MediaPlayer mediaPlayer) {
        this.c = mediaPlayer;
    }

    /** isPlaying */
    public boolean d() {
        return c.isPlaying();
    }

    /** assertNotReleased: nothing releases a track here, so there is nothing to refuse. */
    public void b() {
    }
}
