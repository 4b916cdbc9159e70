/*
 * Plays a 5000 ms clip that ShadowMediaPlayer reports for the uri through AudioSenseiPlayerView
 * and follows its state. The test moves from play to pause, then a seek-bar drag to 4000 ms, then
 * resuming to the end. The looper is advanced by fixed amounts so that prepare, progress updates
 * and completion happen at known times.
 */
package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.rygelouv.audiosensei.player.AudioSenseiPlayerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

    @Test
    public void playsPausesSeeksAndCompletes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Uri uri = Uri.parse("file:///data/note.3gp");
        // MediaInfo with a 5000 ms duration and no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioSenseiPlayerView view = new AudioSenseiPlayerView(activity, null);
        view.setAudioTarget(uri);
        // A drag that ends before the first play has no host to seek.
        new SeekBarListener(view).onStopTrackingTouch(view.seekBar);

        // The play button is disabled right after the click, and 500 ms of looper time let the
        // player get ready and start.
        view.playButton.performClick();
        assertFalse(view.playButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the first play, the view's playerAdapter is a DefaultPlayerHost.
        DefaultPlayerHost host = (DefaultPlayerHost) view.playerAdapter;
        assertTrue(host.mediaPlayer.isPlaying());

        // Pausing shows the play button again and hides pause.
        view.pauseButton.performClick();
        assertFalse(host.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, view.playButton.getVisibility());
        assertEquals(View.GONE, view.pauseButton.getVisibility());

        // A full drag: start tracking, move to 4000 while marked as from the user, then stop.
        // Stopping the drag seeks the host.
        SeekBarListener seek = new SeekBarListener(view);
        seek.onStartTrackingTouch(view.seekBar);
        seek.onProgressChanged(view.seekBar, 4000, true);
        seek.onStopTrackingTouch(view.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, host.mediaPlayer.getCurrentPosition());

        view.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, view.seekBar.getProgress());
        // 1500 ms more covers the 1000 ms left to 5000. Playback completes, and the seek bar
        // resets to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(host.mediaPlayer.isPlaying());
        assertEquals(0, view.seekBar.getProgress());
    }
}
