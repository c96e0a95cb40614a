/*
 * Checks SoundPlayer against a shadowed SoundPool that gives each play a new stream id, counting
 * up from 101, and records every id passed to stop. Two sounds are played, one looping and one
 * not, and stopAll must stop both of the returned streams.
 */
package and.zhima.babymachine.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundPlayerTest.StreamsSoundPool.class)
public class SoundPlayerTest {

    /** Robolectric's pool, with a stream id of its own for each play, and its stops noted. */
    @Implements(SoundPool.class)
    public static class StreamsSoundPool extends ShadowSoundPool {
        /**
         * Static, so the test reads it without reaching the shadow instance.
         */
        static final List<Integer> stopped = new ArrayList<>();
        private int streams = 100;

        @Override
        @Implementation
        protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
            super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
            // The parent still records the play, which wasResourcePlayed relies on; its return
            // value is replaced, so the first play returns 101 and the second 102.
            return ++streams;
        }

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    @Test
    public void playsTheGameSoundsAndStopsWhatPlays() {
        SoundPlayer sounds = new SoundPlayer();
        sounds.loadSounds();
        sounds.play(SoundPlayer.START_SOUND, true);
        sounds.play(SoundPlayer.SUCCESS_SOUND, false);
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.go_audio));
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.grab_succ_audio));
        sounds.stopAll();
        // Sorted because stopAll may stop the streams in any order; the expected ids are the two
        // returned by _play.
        StreamsSoundPool.stopped.sort(null);
        assertEquals("[101, 102]", StreamsSoundPool.stopped.toString());
    }
}
