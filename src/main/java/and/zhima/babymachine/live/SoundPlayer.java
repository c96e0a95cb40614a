/*
 * Plays four short game sound effects through one SoundPool held by a lazily created,
 * double-checked singleton. loadSounds builds the pool and maps each key constant to the sample id
 * that load returns. play looks up that id, scales the volume to the current music-stream level
 * and records the returned stream id twice. It goes into streamId, the last stream played, which
 * pause and resume act on, and into streamIds under its key, which stopAll walks. play triggers
 * loading itself if the pool does not exist yet.
 */
package and.zhima.babymachine.live;

import and.zhima.babymachine.R;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.efeizao.feizao.FeizaoApp;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

    //启动音乐
    public static final String START_SOUND = "go";
    //夹中音乐
    public static final String CARRY_SOUND = "carry";
    //抓取成功
    public static final String SUCCESS_SOUND = "succ";
    //抓取失败
    public static final String FAIL_SOUND = "fail";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * cannot see a partially constructed instance.
     */
    public static volatile SoundPlayer instance;
    public SoundPool soundPool;
    public Map<String, Integer> soundIds;
    /**
     * 0 means no stream has started yet, and resume and pause skip that case. SoundPool.play also
     * returns 0 when playback fails.
     */
    public int streamId;
    /** 每种声音最近一次播放的 stream id, stopAll 停的是它们 */
    public Map<String, Integer> streamIds = new HashMap<>();

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void loadSounds() {
        soundIds = new HashMap<>();
        // API 21 and above use the builder with AudioAttributes. Older devices use the legacy
        // constructor with the same limit of 4 streams and the same system stream type.
        if (Build.VERSION.SDK_INT > 20) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build();
            soundPool = new SoundPool.Builder().setMaxStreams(4)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 5);
        }
        soundIds = new HashMap<>();
        // SoundPool.load returns the sample id at once while decoding continues in the background,
        // so a play issued right after loading may produce no sound.
        soundIds.put(START_SOUND, soundPool.load(FeizaoApp.mContext, R.raw.go_audio, 1));
        soundIds.put(CARRY_SOUND, soundPool.load(FeizaoApp.mContext, R.raw.carry_audio, 1));
        soundIds.put(SUCCESS_SOUND, soundPool.load(FeizaoApp.mContext, R.raw.grab_succ_audio, 1));
        soundIds.put(FAIL_SOUND, soundPool.load(FeizaoApp.mContext, R.raw.grab_fail_audio, 1));
    }

    public void play(String sound, boolean isGame) {
        AudioManager audioManager = (AudioManager) FeizaoApp.mContext.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume follows the music stream level. For example, level 7 of 15 gives about 0.47,
        // and that value is applied to both the left and right channels.
        float volume = currentVolume / maxVolume;
        //避免音量为0时，听不见声音
        if (volume == 0) {
            volume = 0.1f;
        }
        if (soundPool != null)
            streamIds.put(sound, streamId = soundPool.play(soundIds.get(sound), volume, volume, 1, 0, 1f));
        else {
            // With no pool, the sounds are loaded and play is retried. The retry then finds
            // soundPool set and plays.
            loadSounds();
            play(sound, isGame);
        }
    }

    public void resume() {
        if (streamId != 0)
            soundPool.resume(streamId);
    }

    public void pause() {
        if (streamId != 0)
            soundPool.pause(streamId);
    }

    public void stopAll() {
        // Stops the most recent stream recorded for each of the keys played so far.
        for (Integer id : streamIds.values()) {
            soundPool.stop(id);
        }
    }

}
