/* Stand-in for AndEngine's Music (AndEngine is not served): one MediaPlayer that plays a music
 * file. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    public final MediaPlayer mMediaPlayer;

    public Music(MusicManager musicManager, MediaPlayer mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    /** Nothing releases a track here, so there is nothing to refuse. */
    public void assertNotReleased() {
    }
}
