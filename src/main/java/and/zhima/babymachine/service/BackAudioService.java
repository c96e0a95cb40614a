/*
 * Plays a looping background track for as long as a client stays bound. onCreate builds the
 * player, sets its starting gain from the music stream volume and starts it. Bound clients reach
 * the instance through the binder to pause or resume it, and onUnbind stops and releases the
 * player.
 */
package and.zhima.babymachine.service;

import and.zhima.babymachine.R;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.efeizao.feizao.FeizaoApp;

public class BackAudioService extends Service
{
    private BackAudioBinder                binder      = new BackAudioBinder();
    /**
     * Set to null in onUnbind, so pause and play may only be called while a client is still bound.
     */
    public  MediaPlayer                    mediaPlayer;

    @Override
    public
    @Nullable
    IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mediaPlayer = MediaPlayer.create(FeizaoApp.mContext, R.raw.live_back_audio);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        // A stream volume of 0 is raised to 1 before it becomes a gain (volume / max), so the
        // player never starts fully silent.
        if (currentVolume == 0) currentVolume = 1;
        // The gain is the stream volume over the stream maximum, applied to both channels. For
        // example, volume 7 of a maximum 15 gives a gain of 7/15, about 0.47.
        float gain = (float) currentVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(gain, gain);
        mediaPlayer.start();
    }


    /**
     * onBind returns this binder, so a client in the same process can call getService() and then
     * call pause and play directly.
     */
    public class BackAudioBinder extends Binder
    {
        public BackAudioService getService()
        {
            return BackAudioService.this;
        }
    }

    public void pause()
    {
        mediaPlayer.pause();
    }

    public void play()
    {
        mediaPlayer.start();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return super.onUnbind(intent);
    }
}
