/*
 * Plays a room's live video stream with the Tencent TXLivePlayer inside the base live screen and
 * keeps a loading layer in step with playback. A stream address comes from the room info at start
 * and on room switches, can be replaced by a game stream, and reverts to the room's stream when a
 * grab ends. Each start goes through startLivePlayer, which shows the layer, calls startPlay (this
 * creates the player on first use) and clears startPending. Player callbacks arrive in onPlayEvent
 * and reach the UI as handler messages. A first frame hides the layer, a normal end hides it, and
 * a disconnect or failed accelerated address schedules a restart two seconds later. The lifecycle
 * methods pause, stop and finally release the player.
 */
package and.zhima.babymachine.live.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.live.model.GrabEndBean;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.efeizao.feizao.common.util.Logger;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

@SuppressLint("NewApi")
public class LiveMediaPlayerActivity extends LiveBaseActivity implements View.OnClickListener, ITXLivePlayListener {

    /**
     * This message code is handled in onMessage, where it only hides the loading layer.
     */
    public static final int MSG_PLAY_END = 1000;

    /**
     * This address is used by every start and restart; it is null or empty until some room or game
     * stream supplies one.
     */
    private String streamUrl;
    /**
     * Holds the latest game stream; onGrabEnd resets it to empty.
     */
    private String lastStreamUrl;

    /**
     * Tracks whether the last reported stream size was taller than wide; onNetStatus flips it.
     */
    private boolean portrait = true;

    /**
     * Set by onPlayEvent: true after a disconnect or an accelerated-address failure, false after a
     * normal end. It chooses the branch that handlePlayEnd takes, and startEngine consults it too.
     */
    private boolean stopped = false;
    // 是否需要重新启动拉流
    private boolean startPending = true;
    private boolean loadSuccess = true; // 是否已加载成功

    /**
     * 视频流播放状态
     */
    private static int playState = 0;
    /**
     * Both are created together on the first startPlay call and reused afterward; releasePlayer
     * nulls only the player.
     */
    private TXLivePlayer player;
    private TXLivePlayConfig playConfig;

    @Override
    protected void initData() {
        // The layer is shown up front and stays visible until the first-frame message hides it.
        super.initData();
        // 显示加载层
        rlLivePlayingLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        // roomInfo comes from the base class, and without it no stream address is set, so nothing
        // plays here.
        if (roomInfo != null) {
            streamUrl = roomInfo.liveInfoBean.getGameStreamA();
        }
        // 毛玻璃背景
        Logger.d(tag, "doBlur start xxx:" + SystemClock.currentThreadTimeMillis());
        // The blurred placeholder has to be in place before a stream start makes the layer
        // visible.
        showBlurCover(ivLivePlayingLoading);
        Logger.d(tag, "doBlur end xxx:" + SystemClock.currentThreadTimeMillis());

        if (!TextUtils.isEmpty(streamUrl)) {
            // 设置加载层，当加载完的时候设置为false，并隐藏该层
            startLivePlayer(true);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivCamera.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        // Acts only when a player exists and is not playing, as after onStop stopped it; a resume
        // is tried before the full restart.
        if (player != null && !player.isPlaying()) {
            player.resume();
            if (!TextUtils.isEmpty(streamUrl)) {
                //重新进入显示层
                startLivePlayer(true);
            }
        }
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != audioService) {
            audioService.play();
        }
    }

    @Override
    protected void onPause() {
        if (null != audioService) {
            audioService.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
            player.stopPlay(false);
        }
    }

    @Override
    public void onDestroy() {
        Logger.d(tag, "onDestroy");
        // The player is released before the base teardown so that no player callback arrives
        // during or after destruction.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 143:
                Logger.info(tag, "video loading success!");
                // 143 is the code that onPlayEvent sends for the first received I-frame. Setting
                // loadSuccess back to true marks the stream as loaded again after a reconnect
                // cleared it.
                loadSuccess = true;
                // 开始渲染，隐藏加载层
                rlLivePlayingLoading.setVisibility(View.GONE);
                if ((int) msg.obj == playState) {
                }
                break;
            case MSG_PLAY_END:
                // 隐藏加载层
                rlLivePlayingLoading.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_live_camera:
                // When true the scroll view sits at the top; when false it scrolls down by
                // videoAreaHeight, which the base class holds. The bottom game panel receives the
                // same flag.
                cameraFlag = !cameraFlag;
                liveBottomGame.setCameraFlag(cameraFlag);
                if (cameraFlag) {
                    svLiveVideo.scrollTo(0, 0);
                } else {
                    svLiveVideo.scrollBy(0, (int) videoAreaHeight);
                }
                break;
        }
    }

    @Override
    protected void switchRoom() {
        super.switchRoom();
        // roomInfo must be non-null here, because it is dereferenced with no check.
        streamUrl = roomInfo.liveInfoBean.getGameStreamA();
        stopped = false;
        startPending = true;
        cameraFlag = true;
        // Passing true clears the old room's last frame so it cannot show under the new room's
        // layer.
        stopPlayer(true);
        // 先设置背景图片再显示加载层
        Logger.d(tag, "doBlur start xxx:" + SystemClock.currentThreadTimeMillis());
        // A fixed drawable is set directly instead of going through showBlurCover's loader.
        ivLivePlayingLoading.setImageResource(R.drawable.live_load_blur);
        rlLivePlayingLoading.setVisibility(View.VISIBLE);
        Logger.d(tag, "doBlur end xxx:" + SystemClock.currentThreadTimeMillis());
        // With no stream the loading layer stays visible and nothing plays.
        if (TextUtils.isEmpty(streamUrl))
            return;
        startLivePlayer(true);
    }


    @Override
    protected void onGameStream(String gameStream) {
        super.onGameStream(gameStream);
        // An empty stream is ignored, so the current stream keeps playing.
        if (TextUtils.isEmpty(gameStream)) return;
        lastStreamUrl = gameStream;
        streamUrl = lastStreamUrl;
        // Passing false keeps the previous frame visible until the new stream's first frame
        // arrives.
        stopPlayer(false);
        startLivePlayer(true);
    }

    @Override
    protected void startEngine() {
        super.startEngine();
        // This restarts only when a disconnect path stopped playback and no start has run since
        // handlePlayEnd set startPending.
        if (stopped && startPending) {
            startLivePlayer(true);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        super.onClose(code, reason);
    }

    @Override
    public void onGrabEnd(GrabEndBean bean) {
        super.onGrabEnd(bean);
        //重置拍摄流
        lastStreamUrl = "";
        // Playback returns to the room's own stream only when one exists; otherwise the current
        // stream is left as it is.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.liveInfoBean.getGameStreamA())) {
            streamUrl = roomInfo.liveInfoBean.getGameStreamA();
            startLivePlayer(true);
        }
    }

    private void showBlurCover(final ImageView blurImg) {
        // The same blur drawable serves as the image, the placeholder and the error image, so the
        // cover looks identical whether or not loading succeeds.
        ImageLoader.getInstance().showImgSolid(activity, blurImg, Integer.valueOf(R.drawable.live_load_blur),
                R.drawable.live_load_blur, R.drawable.live_load_blur, 0);
    }

    // 处理播放结束的情况
    private void handlePlayEnd() {
        // 播放状态清零
        playState = 0;
        // 设置停止拉流标志
        startPending = true;
        // After a normal end (stopped false) the loading layer is hidden through the handler.
        // After a disconnect it reconnects unless the base class reports serverBusy, and if
        // serverBusy is set neither branch runs.
        if (!stopped) {
            Logger.d(tag, "MediaPlayerEndReached xxxx " + stopped);
            Message msg = Message.obtain();
            msg.what = MSG_PLAY_END;
            sendMessage(msg);
        } else if (!serverBusy) {
            if (loadSuccess) {
                loadSuccess = false;
            }
            Logger.d(tag, "disConnect 2s reconnect");
            // loadSuccess was cleared above, so the next first-frame message sets it again.
            reconnectPlayer();
        }
    }

    /**
     * 直播方式播放
     */
    private void startPlay(String pullUrl) {
        // The player is configured once: it gets the video view, this listener, hardware decoding
        // and fill-screen rendering. Five connect retries are set with an interval value of 10.
        if (player == null) {
            player = new TXLivePlayer(this);
            player.setPlayerView(mTxLiveVideoView);
            player.setPlayListener(this);
            player.enableHardwareDecode(true);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            playConfig = new TXLivePlayConfig();
            playConfig.setAutoAdjustCacheTime(false);
            playConfig.enableAEC(true);
            playConfig.setConnectRetryCount(5);
            playConfig.setConnectRetryInterval(10);
        }

        // Accelerated RTMP is the default and is kept only for addresses that carry txSecret=.
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
        if (!TextUtils.isEmpty(pullUrl)) {
            // Every real start resets the camera view to the top position, just as a room switch
            // does.
            cameraFlag = true;
            liveBottomGame.setCameraFlag(cameraFlag);
            svLiveVideo.scrollTo(0, 0);
            if (pullUrl.contains("txSecret=")) {
                Logger.d(tag, "startPlay pullUrl txsECRET");
                playConfig.setCacheTime(0.1f);
                playConfig.setEnableNearestIP(true);
                playConfig.setRtmpChannelType(2);
            } else {
                Logger.d(tag, "startPlay pullUrl");
                playConfig.setCacheTime(0.1f);
                playConfig.setRtmpChannelType(0);
                playConfig.setEnableNearestIP(false);
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            }
            // The shared config is reapplied on each start because its channel and nearest-IP
            // settings depend on the address.
            player.setConfig(playConfig);
            int result = player.startPlay(pullUrl, playType);
            // The address is logged without its query, so txSecret values do not reach the log.
            Logger.d(tag, "startPlay pullUrl " + stripQuery(pullUrl) + " result:" + result);
        }
    }

    // 日志中去掉地址的查询参数（含 txSecret）
    private static String stripQuery(String url) {
        if (url == null) return null;
        // For example "stream?a=1" gives "stream", and a string with no '?' comes back unchanged.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    private void updateRenderMode() {
        if (portrait) {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        }
    }

    /**
     * 根据当前流地址启动播放器
     */
    private void startLivePlayer(boolean show) {
        // This always clears startPending, even when streamUrl is empty and startPlay returns
        // without playing.
        Logger.d("WebSocket", "startLivePlayer:" + stripQuery(streamUrl));
        if (show) {
            // 视频流加载层
            rlLivePlayingLoading.setVisibility(View.VISIBLE);
        }
        // 拉流
        startPlay(streamUrl);
        // 设置启动拉流标志
        startPending = false;
    }

    // 停止播放视频
    private void stopPlayer(boolean clearLastFrameIfNeed) {
        // The layer is hidden even when no player exists yet.
        rlLivePlayingLoading.setVisibility(View.GONE);
        if (null != player)
            player.stopPlay(clearLastFrameIfNeed);
    }

    private void releasePlayer() {
        if (player != null) {
            // The listener is detached first so that pause and stop cannot trigger handlePlayEnd
            // during teardown.
            player.setPlayListener(null);
            player.pause();
            player.stopPlay(true);
            player = null;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // The bundle is read without a null check, so callers must always supply one.
        String msg = bundle.getString(TXLiveConstants.EVT_MSG);
        Logger.d(tag, "onPlayEvent event:" + event + " message:" + msg);

        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            Message rendering_start = Message.obtain();
            // 开始渲染
            rendering_start.what = 143;
            // playState is static, so every instance of this activity shares it; handlePlayEnd
            // resets it to 0.
            playState = 1;
            rendering_start.obj = playState;
            sendMessage(rendering_start);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // 播放进度，不处理
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // A network disconnect and a normal end take the same path. Which branch of
            // handlePlayEnd runs depends on the stopped flag, which a disconnect sets.
            stopped = event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT;
            handlePlayEnd();
        } else if (event == TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL) {
            // A failure to get the accelerated address is treated like a disconnect, which leads
            // to a delayed retry.
            stopped = true;
            handlePlayEnd();
        }
    }

    private void adjustVideoScale(int videoWidth, int videoHeight, int rotation, int mode) {
        // A zero dimension returns early, before the divisions below.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        int width = this.mTxLiveVideoView.getWidth();
        int height = this.mTxLiveVideoView.getHeight();
        // For example, a 1080x1920 view and a 1280x720 video give widthScale 0.84375, and 720 ×
        // 0.84375 = 607.5 is less than 1920.
        float widthScale = width / ((float) videoWidth);
        // Continuing the example, this mode fits the video: height becomes 607, so scaleY is about
        // 0.316 and scaleX is 1. The other mode fills instead: width becomes 1280 × 1920 / 720 =
        // 3413, so scaleX is about 3.16.
        if (mode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION) {
            if (height > ((float) videoHeight) * widthScale) {
                height = (int) (((float) videoHeight) * widthScale);
            } else {
                width = videoWidth * height / videoHeight;
            }
        } else {
            if (height > ((float) videoHeight) * widthScale) {
                width = videoWidth * height / videoHeight;
            } else {
                height = (int) (((float) videoHeight) * widthScale);
            }
        }
        // Rotation and scale are applied to the view itself; its layout size stays the same.
        this.mTxLiveVideoView.setRotation(rotation);
        this.mTxLiveVideoView.setScaleX(width / (this.mTxLiveVideoView.getWidth() + 0.0f));
        this.mTxLiveVideoView.setScaleY(height / (this.mTxLiveVideoView.getHeight() + 0.0f));
    }

    // 重连
    private void reconnectPlayer() {
        // Without a handler no reconnect is scheduled, and playback stays stopped until
        // startEngine or onRestart.
        if (null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLivePlayer(true);
                }
            }, 2000);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        Log.d(tag, "ITXLivePlayListener Current status, CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                ", RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT) +
                ", SPD:" + status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps" +
                ", FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) +
                ", ARA:" + status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps" +
                ", VRA:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps");
        // 处理收流分辨率变化即横竖屏切换，勿删！
        if (status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) > status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT)) {
            // Width equal to height counts as portrait. The render mode is updated only when
            // orientation actually flips, for example when a 1280x720 report follows a 720x1280
            // one.
            if (this.portrait) {
                this.portrait = false;
                updateRenderMode();
            }
        } else {
            if (!this.portrait) {
                this.portrait = true;
                updateRenderMode();
            }
        }
    }

    /**
     * Builds a fresh room bean that holds only the room id and passes it to the other overload.
     */
    public static void start(Context context, String rid) {
        LiveIntentRoomInfoBean data = new LiveIntentRoomInfoBean();
        data.liveInfoBean.setRid(rid);
        start(context, data);
    }

    public static void start(Context context, LiveIntentRoomInfoBean data) {
        // The bean travels under EXTRA_ROOM_INFO, which the base class reads to fill roomInfo
        // before initArgs runs.
        Intent intent = new Intent(context, LiveMediaPlayerActivity.class);
        intent.putExtra(EXTRA_ROOM_INFO, data);
        context.startActivity(intent);
    }
}
