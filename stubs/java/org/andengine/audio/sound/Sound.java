/* Stand-in for AndEngine's Sound (AndEngine is not served): a sound loaded into its manager's
 * SoundPool. */
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
    public final SoundManager mAudioManager;
    public final int mSoundID;
    /** of the last play */
    public int mStreamID;

    public Sound(SoundManager soundManager, int soundID) {
        this.mAudioManager = soundManager;
        this.mSoundID = soundID;
    }

    /** Nothing releases a sound here, so there is nothing to refuse. */
    public void assertNotReleased() {
    }

    public SoundPool getSoundPool() {
        return mAudioManager.mSoundPool;
    }
}
