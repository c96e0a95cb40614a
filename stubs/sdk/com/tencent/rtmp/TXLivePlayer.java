/** Stand-in for Tencent's LiteAV live player (not served, native decoder): startPlay reports the first I-frame to the listener on the main thread; no video is decoded. */
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    private static final String TAG = "TXLivePlayer";

    private final Handler main = new Handler(Looper.getMainLooper());
    /** 首个I帧事件尚未报给监听者 */
    private boolean firstFramePending;
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int renderMode;
    private String url;
    private boolean paused;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (paused || !firstFramePending) {
                return;
            }
            firstFramePending = false;
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, "First I-frame received");
                listener.onPlayEvent(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, param);
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** There is no decoder behind the stand-in, so hardware decoding never turns on. */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** 0 started; -1 empty URL; -2 the URL's scheme does not fit the play type (rtmp:// for RTMP and ACC). */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        String scheme = String.valueOf(Uri.parse(playUrl).getScheme()).toLowerCase();
        boolean fits = (playType == PLAY_TYPE_LIVE_RTMP || playType == PLAY_TYPE_LIVE_RTMP_ACC) && scheme.equals("rtmp");
        if (!fits) {
            return -2;
        }
        stopPlay(false);
        url = playUrl;
        Log.i(TAG, "startPlay " + playUrl.split("\\?")[0] + " type " + playType + ", " + config
                + ", render mode " + renderMode + (view == null ? " (no view)" : ""));
        firstFramePending = true;
        main.post(deliver);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacks(deliver);
        firstFramePending = false;
        url = null;
        paused = false;
        return 0;
    }

    /** A first frame not yet reported waits until resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        if (url != null && paused) {
            paused = false;
            main.post(deliver);
        }
    }

    public boolean isPlaying() {
        return url != null && !paused;
    }
}
