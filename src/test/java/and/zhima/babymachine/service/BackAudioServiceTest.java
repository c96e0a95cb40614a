/*
 * Creates and binds BackAudioService through Robolectric, then drives its MediaPlayer through
 * play, pause and unbind. The shadow media info gives every source a duration, so the player can
 * prepare. The music stream volume is set to 5, so the player's volume can be checked as a
 * fraction of the stream maximum. Unbinding must release the player and null the service's
 * reference.
 */
package and.zhima.babymachine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackAudioServiceTest {

    @Test
    public void loopsTheRoomMusicAtTheMusicVolumeUntilUnbound() {
        // Every data source gets a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ServiceController<BackAudioService> controller = Robolectric.buildService(BackAudioService.class).create().bind();
        // Calls onBind again directly to reach the binder, whose getService returns the running
        // service.
        BackAudioService service = ((BackAudioService.BackAudioBinder) controller.get().onBind(null)).getService();
        MediaPlayer player = service.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The left volume is the stream volume over its maximum; if the maximum is 15, 5 gives
        // about 0.333.
        assertEquals(5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), shadowOf(player).getLeftVolume(), 0.001f);

        service.pause();
        assertFalse(player.isPlaying());
        service.play();
        assertTrue(player.isPlaying());
        // Unbinding alone, with no destroy, must release the player: the field goes null and the
        // shadow reaches END.
        controller.unbind();
        assertNull(service.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
