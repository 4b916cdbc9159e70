/* Stand-in for AndEngine's sound manager (AndEngine is not served): one SoundPool, the loaded
 * sounds and the master volume. */
package org.andengine.audio.sound;

import android.media.SoundPool;
import android.util.SparseArray;

import java.util.ArrayList;

public class SoundManager {
    public final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
    public final ArrayList<Sound> mAudioEntities = new ArrayList<>();
    public final SparseArray<Sound> mSoundMap = new SparseArray<>();
    public float mMasterVolume = 1f;
}
