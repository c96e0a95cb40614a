/*
 * Runs the live claw-machine room screen: it reads the room from the launching intent, asks the
 * server for the game status, and then opens a WebSocket to the room with a periodic heartbeat.
 * Machine commands from the message bus reach the socket, except "initMachine", which first starts
 * a paid game over HTTP. Socket callbacks (user join and leave, game start and end, machine
 * status) update the bottom game control, the "playing" banner, the audience avatar list, the
 * danmaku channels and the result dialogs. The flags enginePaused, serverBusy, initInProgress and
 * recommendShown, shared across these paths, decide when the socket may reconnect, when a new game
 * may be requested and when the recommend label may appear.
 */
package and.zhima.babymachine.live.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.activity.ShareDialogActivity;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.SoundPlayer;
import and.zhima.babymachine.live.adapter.LivePersonListAdapter;
import and.zhima.babymachine.live.view.LiveGameView;
import and.zhima.babymachine.live.danmu.DanmuBase.BroadcastDanmakuChannel;
import and.zhima.babymachine.live.danmu.DanmuBase.DanmuManager;
import and.zhima.babymachine.live.danmu.DanmuBase.GrabResultDanmu;
import and.zhima.babymachine.live.model.GrabEndBean;
import and.zhima.babymachine.live.model.GrabEndResultBean;
import and.zhima.babymachine.live.model.LiveGameStatusBean;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.live.model.OnInitSuccBean;
import and.zhima.babymachine.live.model.OnLoginBean;
import and.zhima.babymachine.live.model.OnLogoutBean;
import and.zhima.babymachine.live.model.OnMachineStatusBean;
import and.zhima.babymachine.live.model.OnStartGameResultBean;
import and.zhima.babymachine.live.model.StartGameBean;
import and.zhima.babymachine.live.presenter.LiveGamePresenter;
import and.zhima.babymachine.live.widget.CameraPreviewRelativeView;
import and.zhima.babymachine.live.widget.LiveBottomGame;
import and.zhima.babymachine.live.widget.dialog.GrabResultFailDialog;
import and.zhima.babymachine.live.widget.dialog.GrabResultSuccDialog;
import and.zhima.babymachine.live.widget.dialog.LiveRecommendDialog;
import and.zhima.babymachine.live.widget.dialog.UnderBalanceDialog;
import and.zhima.babymachine.network.websocket.WebSocketLiveEngine;
import and.zhima.babymachine.network.websocket.live.WebSocketLiveHandler;
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler;
import and.zhima.babymachine.receiver.ConnectionChangeReceiver;
import and.zhima.babymachine.service.BackAudioService;
import and.zhima.babymachine.user.UserApi;
import and.zhima.babymachine.user.callback.MessageCallback;
import and.zhima.babymachine.user.model.UserInfoBean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.Logger;
import com.efeizao.feizao.common.Utils;
import com.efeizao.feizao.ui.HorizontalListView;
import com.lonzh.lib.network.HttpSession;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import tv.zenlemex.baselib.util.ToastUtils;
import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;
import tv.zenlemex.baselib.message.MessageListener;

/**
 * 直播抓娃娃基本界面
 *
 */
public class LiveBaseActivity extends BaseFragmentActivity implements LiveGameView, View.OnClickListener, MessageListener {

    /**
     * Room WebSocket. It is opened by resumeEngine or startEngine and closed by pauseEngine, and
     * sendCommand writes the raw command topics to it.
     */
    protected WebSocketLiveEngine liveEngine;
    /**
     * Holds exactly the two broadcast channels added in initArgs; it is cleared on a room switch
     * and on destroy.
     */
    protected DanmuManager danmuManager;
    /**
     * Comes from the EXTRA_ROOM_INFO extra and is replaced by onNewIntent only when the new room
     * id differs; most UI code reads liveInfoBean from it directly.
     */
    protected LiveIntentRoomInfoBean roomInfo;
    protected String roomId; // 房间号

    /**
     * Process-wide bus; subscribed to machineCommands in initArgs, unsubscribed and nulled in
     * onDestroy so no topic arrives after teardown.
     */
    protected MessageBus messageBus;
    /**
     * Bus topics this screen listens to, subscribed and unsubscribed with this same array so the
     * two stay paired; onMessage(bus) treats "initMachine" specially and forwards every other
     * topic verbatim to the socket.
     */
    protected final String[] machineCommands = {
            "moveForward", "moveBackward",
            "moveLeft", "moveRight",
            "moveStop", "grab", "initMachine",
            "dropOccupyGame"
    };

    protected ConnectionChangeReceiver connectionReceiver;
    /**
     * Result sink for the HTTP calls: each LiveApi or UserApi call wraps it in a callback that
     * ends in onGameStatusResult, onStartGameResult or onUserInfoResult.
     */
    protected LiveGamePresenter presenter;

    /**
     * Audience avatars, created in setupRoomInfo and changed by the join and leave messages and
     * the status result; the list view is sized to 31dp per entry.
     */
    private LivePersonListAdapter personAdapter;

    // 对局完成
    private GrabResultFailDialog grabFailDialog;
    /**
     * Reused between rounds while it exists; dismissAllDialogs nulls it so the next result builds
     * a fresh one from the current room.
     */
    private GrabResultSuccDialog grabSuccessDialog;

    /**
     * Built once and then reused; it cannot be cancelled, so one of its two buttons must close it.
     */
    private UnderBalanceDialog underBalanceDialog;
    private LiveRecommendDialog recommendDialog;

    /**
     * Non-null only between resumeEngine and pauseEngine, which keeps it to a single heartbeat
     * timer at a time.
     */
    private Timer heartbeatTimer;

    @BindView(R.id.live_bottom_game)
    LiveBottomGame liveBottomGame;

    /**
     * Set asynchronously by serviceConnection and cleared on disconnect, so every play or pause
     * call checks it for null first.
     */
    protected BackAudioService audioService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_main;
    }

    /**
     * Setup order matters here: the bus subscription, presenter and danmaku channels exist before
     * any callback can use them, and setupRoomInfo's status request leads to onGameStatusResult,
     * which is what finally opens the socket.
     */
    @Override
    protected void initArgs(Bundle bundle) {
        messageBus = MessageBusImpl.getInstance();
        messageBus.subscribeAll(machineCommands, this);
        // A missing extra leaves roomInfo and roomId null; setupRoomInfo still sends the status
        // request, but skips the room-dependent UI.
        roomInfo = (LiveIntentRoomInfoBean) getIntent().getSerializableExtra(
                EXTRA_ROOM_INFO);
        if (roomInfo != null) {
            roomId = roomInfo.liveInfoBean.getRid();
        }

        presenter = new LiveGamePresenter(this);
        danmuManager = new DanmuManager();
        danmuManager.addChannel(broadcastDanmuA);
        danmuManager.addChannel(broadcastDanmuB);

        // The handler is given this activity as its LiveGameView, and the engine is built around
        // it, so socket events come back to the callbacks below.
        WebSocketLiveHandler handler = new WebSocketLiveHandler(this);
        liveEngine = new WebSocketLiveEngine.Builder(handler).build();

        // From here on, Wi-Fi or mobile reconnection calls startEngine, and losing the network
        // marks the server busy.
        registerNetworkReceiver();

        setupRoomInfo();

        // Binding is asynchronous; audioService stays null until onServiceConnected runs, and
        // onDestroy unbinds it.
        Intent audioIntent = new Intent(this, BackAudioService.class);
        bindService(audioIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        SoundPlayer.getInstance().loadSounds();

        addLayoutListener();
    }

    /**
     * Waits for the first global layout to learn the middle area's height, records it in
     * videoAreaHeight, and makes the video view twice that tall. For example, a 600px middle area
     * gives a 1200px video view, and its surface buffer becomes width x 1200.
     */
    private void addLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = rlLiveMiddle.getMeasuredHeight();
                videoAreaHeight = height;
                // removeOnGlobalLayoutListener exists only from API 16; on older devices the
                // listener is not removed and runs again on every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                ViewGroup.LayoutParams lp = mTxLiveVideoView.getLayoutParams();
                lp.height = height*2;
                mTxLiveVideoView.setLayoutParams(lp);
                Logger.d("onLayoutListener", "height:" + height +" lp.height" + lp.height);
                mTxLiveVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int surfaceHeight) {
                        // Uses the doubled layout height rather than the reported surfaceHeight,
                        // so the buffer always matches the enlarged view.
                        surfaceTexture.setDefaultBufferSize(width, lp.height);
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int surfaceHeight) {
                        surfaceTexture.setDefaultBufferSize(width, lp.height);
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Returning false tells TextureView not to release the SurfaceTexture
                        // itself when it is destroyed.
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });
            }
        });
    }

    /**
     * Builds the audience adapter and asks for the game status; the answer fills the list and
     * counts and then resumes the socket. The local user's name, balance and room data are set
     * here only when roomInfo exists.
     */
    protected void setupRoomInfo() {
        personAdapter = new LivePersonListAdapter(activity);
        hlvPersonList.setAdapter(personAdapter);
        LiveApi.getGameStatus(activity, roomId, new LiveGamePresenter.GameStatusCallback(presenter));

        if (roomInfo != null) {
            // 本地数据
            tvLiveTopUserBalance.setText(String.format(getString(R.string.live_top_user_balance), UserInfoConfig.getInstance().balance));
            // The user's head picture is loaded only when the room logo string is not made up only
            // of digits.
            if (!TextUtils.isDigitsOnly(roomInfo.liveInfoBean.getLogo())) {
                ImageLoader.getInstance().display(this, ivLiveUserHeadpic, UserInfoConfig.getInstance().head_pic);
            }

            tvLiveTopUserName.setText(UserInfoConfig.getInstance().nickname);

            // Gives the bottom control the room id, the doll id and the coin price per play.
            liveBottomGame.setRoomData(roomId, roomInfo.liveInfoBean.getDoll().id, roomInfo.liveInfoBean.getDoll().coin_price);
        }
    }

    /**
     * The close button, camera icon and recommend label route to onClick; the video ScrollView's
     * listener returns true, so it consumes every touch and the user cannot scroll the video.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        ivLiveClose.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvLiveRecomend.setOnClickListener(this);
        svLiveVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Switches rooms only when the new intent carries room info whose rid differs from the current
     * one; the same room or a missing extra keeps the present state untouched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String rid = roomInfo.liveInfoBean.getRid();
            LiveIntentRoomInfoBean roomBean = (LiveIntentRoomInfoBean) intent.getSerializableExtra(EXTRA_ROOM_INFO);
            if (roomBean != null) {
                if (!rid.equals(roomBean.liveInfoBean.getRid())) {
                    roomId = roomBean.liveInfoBean.getRid();
                    roomInfo = roomBean;
                    switchRoom();
                }
            }
        }
    }

    /**
     * Teardown releases the audio binding, the presenter and the bus subscriptions first, then
     * closes the socket and cancels the heartbeat through pauseEngine, and only then clears the
     * views and dialogs it owns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        presenter.unregister();
        if (messageBus != null) {
            messageBus.unsubscribeAll(machineCommands, this);
            messageBus = null;
        }
        unregisterNetworkReceiver();
        pauseEngine();
        danmuManager.clearAll();
        liveBottomGame.release();

        dismissAllDialogs();
        SoundPlayer.getInstance().stopAll();
    }

    /**
     * Drops pending handler work (including a delayed reconnect posted by onClose), closes the old
     * socket, and resets the list, count, flags and dialogs before loading the new room.
     * pauseEngine leaves enginePaused true, so the startEngine call below only resets flags; the
     * socket reopens when the new status result calls resumeEngine.
     */
    protected void switchRoom() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        pauseEngine();
        danmuManager.clearAll();
        handler.removeCallbacksAndMessages(null);

        if (personAdapter != null) {
            personAdapter.clear();
        }

        // Reset to zero because onGameStatusResult adds the server's online count on top of the
        // current value.
        onlineCount = 0;
        recommendShown = false;

        dismissAllDialogs();

        liveBottomGame.setRoomData(roomId, roomInfo.liveInfoBean.getDoll().id, roomInfo.liveInfoBean.getDoll().coin_price);
        tvLiveRecomend.setVisibility(View.GONE);

        LiveApi.getGameStatus(this, roomId, new LiveGamePresenter.GameStatusCallback(presenter));

        startEngine();
    }

    /**
     * Only a RESULT_OK return from the recharge page refreshes the user info; the reply reaches
     * onUserInfoResult, which updates the shown balance when the uid is the local user's.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 充值成功去查询余额，返回不做处理
                case REQUEST_RECHARGE:
                    UserApi.fetchUserInfo(activity, null, new MessageCallback(presenter));
                    break;
            }
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION. Wi-Fi and mobile connections both call startEngine; a
     * disconnect sets serverBusy, so onClose will not schedule reconnects, and checkServerBusy
     * shows the busy toast.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setListener(new ConnectionChangeReceiver.ConnectionStateListener() {
            @Override
            public void onWifiConnected() {
                Logger.d(tag, "ConnectionChangeReceiver wifiConnected");
                startEngine();
            }

            @Override
            public void onDisconnected() {
                Logger.d(tag, "ConnectionChangeReceiver noConnected");
                ToastUtils.showLong(FeizaoApp.mContext, getString(R.string.network_server_busy));
                serverBusy = true;
                connecting = false;
            }

            @Override
            public void onMobileConnected() {
                Logger.d(tag, "ConnectionChangeReceiver gprsConnected");
                ToastUtils.showLong(FeizaoApp.mContext, R.string.network_2G_msg_2);
                startEngine();
            }
        });
        registerReceiver(connectionReceiver, filter);
    }

    /**
     * Skips unregistering when registration never happened and the receiver is null.
     */
    private void unregisterNetworkReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * Opens the socket only while not paused, but always clears serverBusy and sets connecting.
     * For example, after pauseEngine a regained network only flips these flags and leaves the
     * socket closed.
     */
    protected void startEngine() {
        if (!enginePaused) {
            liveEngine.start(buildEngineUrl());
        }
        serverBusy = false;
        connecting = true;
    }
    /**
     * Set by the disconnect listener and cleared by startEngine; while it is true, onClose does
     * not reconnect.
     */
    protected boolean serverBusy = false;
    /**
     * Returns true and shows the busy toast when the network was lost; onClose uses it as one of
     * its reconnect conditions.
     */
    public boolean checkServerBusy() {
        if (serverBusy) {
            ToastUtils.showLong(FeizaoApp.mContext,R.string.network_server_busy);
            return true;
        }
        return false;
    }
    protected boolean connecting = false;
    /**
     * True from pauseEngine until resumeEngine; startEngine and the reconnect in onClose both
     * refuse to open the socket while it is set.
     */
    private boolean enginePaused = false;

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {

            // The local game has started: background audio resumes, the banner shows the user as
            // playing, and the bottom control counts down from leftTime. The top bar shows the
            // balance left after paying.
            case MSG_INIT_SUCCESS:
                if (audioService != null) {
                    audioService.play();
                }
                OnInitSuccBean initSucc = (OnInitSuccBean) msg.obj;
                int leftTime = initSucc.leftTime;

                long remainBalance = initSucc.balance;
                updateGameStatus(true, true, null);

                liveBottomGame.updateStatus(LiveBottomGame.STATUS_PLAYING, leftTime);
                tvLiveTopUserBalance.setText(String.format(getString(R.string.live_top_user_balance), remainBalance));

                break;
            case MSG_GAME_STOPPED:
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                updateGameStatus(false, false, null);
                break;
            // Ignores a user already in the list (by equals), so a repeated login neither
            // duplicates the avatar nor inflates the count. A new user goes to position 0, the
            // count is drawn at 36px followed by the suffix string, and the list becomes 31dp per
            // avatar wide; for example, five users make it dpToPx(31) x 5 wide.
            case MSG_USER_JOIN:
                UserInfoBean bean = (UserInfoBean) msg.obj;
                boolean exists = false;
                for (UserInfoBean user : personAdapter.getUsers()) {
                    if (user.equals(bean)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    onlineCount++;
                    personAdapter.addUser(bean, 0);
                    String onlineCountStr = String.valueOf(onlineCount);
                    SpannableString spannableOnlineCount = new SpannableString(onlineCountStr);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
                    spannableOnlineCount.setSpan(sizeSpan, 0, onlineCountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvLiveTopOnlineNum.setText(new SpannableStringBuilder(spannableOnlineCount).append(getString(R.string.live_top_online_num)));

                    ViewGroup.LayoutParams params = hlvPersonList.getLayoutParams();
                    params.width = Utils.dpToPx(31.0f) * personAdapter.getCount();
                    hlvPersonList.setLayoutParams(params);
                }

                break;
            // Removes the first listed user that the logout bean equals, then redraws the count
            // and width as for a join; an unmatched logout changes nothing. The break stops
            // iterating right after removeUser, so the loop never continues over the list it just
            // changed.
            case MSG_USER_LEAVE:
                OnLogoutBean logoutBean = (OnLogoutBean) msg.obj;
                for (UserInfoBean user : personAdapter.getUsers()) {
                    if (logoutBean.equals(user)) {
                        onlineCount--;
                        personAdapter.removeUser(user);
                        String onlineCountStr = String.valueOf(onlineCount);
                        SpannableString spannableOnlineCount = new SpannableString(onlineCountStr);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
                        spannableOnlineCount.setSpan(sizeSpan, 0, onlineCountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvLiveTopOnlineNum.setText(new SpannableStringBuilder(spannableOnlineCount).append(getString(R.string.live_top_online_num)));

                        ViewGroup.LayoutParams params = hlvPersonList.getLayoutParams();
                        params.width = Utils.dpToPx(31.0f) * personAdapter.getCount();
                        hlvPersonList.setLayoutParams(params);
                        break;
                    }
                }
                break;

        }
    }

    /**
     * Called when the status result arrives. It clears the pause flag, opens the socket, and
     * starts a single Timer whose background thread sends a heartbeat after WS_KEEP_HEART
     * milliseconds and every WS_KEEP_HEART milliseconds after that.
     */
    protected void resumeEngine() {
        enginePaused = false;
        liveEngine.start(buildEngineUrl());
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    liveEngine.sendHeartBeat();
                }
            }, NetConstants.WS_KEEP_HEART, NetConstants.WS_KEEP_HEART);
        }
    }

    /**
     * The pause flag is set before close(), so a close callback caused by this call sees
     * enginePaused and schedules no reconnect. A cancelled java.util.Timer cannot accept new
     * tasks, so the field is nulled and resumeEngine creates a new one.
     */
    protected void pauseEngine() {
        enginePaused = true;
        liveEngine.close();
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Reads the session and uid cookies at each call, so every reconnect uses the current login.
     * Missing cookies become "" and "-1" so the format never receives null; the arguments fill
     * PLAY_MESSAGE_URL in the order domain, port, session, uid, room id.
     */
    private String buildEngineUrl() {
        String sessid = HttpSession.getInstance(activity).getCookie("PHPSESSID");
        String uid = HttpSession.getInstance(activity).getCookie("uid");
        if (sessid == null) sessid = "";
        if (uid == null) uid = "-1";
        return String.format(NetConstants.PLAY_MESSAGE_URL, NetConstants.WS_IP_DOMAIN, NetConstants.WS_PORT, sessid, uid, roomId);
    }

    /**
     * Handles only the recommend label and the close button; any other id falls through with no
     * action here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_live_recommend:
                showRecommendDialog();
                break;
            case R.id.iv_live_close:
                onBackPressed();
                break;
        }
    }

    /**
     * A long press on the "not playing" label shows the room id and device id when machine info
     * exists; it returns true to consume the long click.
     */
    @OnLongClick(R.id.tv_live_no_playing)
    public boolean debugMachine() {
        if (roomInfo != null && roomInfo.liveInfoBean.getMachine() != null) {
            ToastUtils.show(FeizaoApp.mContext, " 房间号：" + roomId + "设备ID：" + roomInfo.liveInfoBean.getMachine().deviceId);
        }
        return true;
    }

    /**
     * "initMachine" goes through initMachine, which charges and starts the game over HTTP; every
     * other topic (moves, grab, dropOccupyGame) is written to the socket as-is.
     */
    @Override
    public void onMessage(tv.zenlemex.baselib.message.Message message) {
        if ("initMachine".equals(message.topic)) {
            initMachine();
        } else {
            Logger.d("WebSocket", message.topic);
            liveEngine.sendCommand(message.topic);
        }
    }

    /**
     * Blocks duplicate start requests: set before LiveApi.startGame and cleared at the end of
     * onStartGameResult on every outcome, success or error.
     */
    private boolean initInProgress = false;

    private void initMachine() {
        if (!initInProgress) {
            initInProgress = true;
            LiveApi.startGame(this, roomId, new LiveGamePresenter.StartGameCallback(presenter));
        }
    }

    /**
     * When the success dialog is showing, it is dismissed and reused; otherwise a new one is built
     * with the toy name, the room logo and a share handler. The share handler logs an event, opens
     * share type 3, sends dropOccupyGame to give up the machine, and closes the dialog.
     */
    private void showGrabSuccess(GrabEndBean bean) {
        // 游戏成功提醒
        if (grabSuccessDialog != null && grabSuccessDialog.isShowing()) {
            grabSuccessDialog.dismiss();
        } else {
            grabSuccessDialog = new GrabResultSuccDialog(this).
                    setContent(bean.toyName).setHeadPic(roomInfo.liveInfoBean.getLogo())
                    .setShareClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Map<String, String> param = new HashMap<String, String>();
                            param.put("roomId", roomId);
                            OperationHelper.onEvent(FeizaoApp.mContext, "ClickShareButtonOfGrabSuccessPanel", param);

                            ShareDialogActivity.startWithType(activity, 3);
                            liveEngine.sendCommand("dropOccupyGame");
                            grabSuccessDialog.dismiss();
                        }
                    });
        }
        // The "again" countdown is 0 for MODE_NORMAL and the server's waitTime otherwise; pressing
        // it starts a new game through the same initInProgress guard.
        grabSuccessDialog.setAgainButton(GrabEndBean.MODE_NORMAL == bean.mode ? 0L : bean.waitTime,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initMachine();
                        grabSuccessDialog.dismiss();
                        OperationHelper.onEvent(FeizaoApp.mContext, "ClickTryAgainButtonOfGrabSuccessPanel");
                    }
                });
        // Skips show() while the activity is finishing, so no dialog window is attached to a
        // screen on its way out.
        if (!isFinishing()) {
            grabSuccessDialog.show();
        }
    }

    /**
     * 游戏失败提醒
     */
    private void showGrabFail(GrabEndBean bean) {
        // Same reuse rule as the success dialog; the help handler reports the event to both
        // analytics services, opens share type 4 and sends dropOccupyGame.
        if (grabFailDialog != null && grabFailDialog.isShowing()) {
            grabFailDialog.dismiss();
        } else {
            grabFailDialog = new GrabResultFailDialog(this).setHelpClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("roomId", roomId);
                    com.umeng.analytics.MobclickAgent.onEvent(FeizaoApp.mContext, "ClickShareButtonOfGrabFailurePanel", param);

                    OperationHelper.onEvent(FeizaoApp.mContext, "ClickShareButtonOfGrabFailurePanel", param);

                    ShareDialogActivity.startWithType(activity, 4);
                    liveEngine.sendCommand("dropOccupyGame");
                    grabFailDialog.dismiss();
                }
            });
        }
        // The retry listener is set again on every call, whether the dialog was reused or newly
        // built.
        grabFailDialog.setAgainClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initMachine();
                grabFailDialog.dismiss();
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickTryAgainButtonOfGrabFailurePanel");
            }
        });

        // Fills the dialog with this round's result before it is shown.
        grabFailDialog.showFailResult(bean);
        if (!isFinishing()) {
            grabFailDialog.show();
        }
    }

    /**
     * 余额不足提示
     */
    private void showUnderBalanceDialog() {
        // Built once with two handlers: recharge opens the web recharge page for REQUEST_RECHARGE,
        // whose OK result refreshes the balance in onActivityResult, and invite opens share type
        // 2. When the dialog already exists it is dismissed and shown again.
        if (underBalanceDialog == null) {
            underBalanceDialog = new UnderBalanceDialog(this).setRechargeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("roomId", roomId);
                    OperationHelper.onEvent(FeizaoApp.mContext, "ClickRechargeButtonOfInsufficientBalancePanelInRoom", param);

                    WebViewActivity.startForResult(LiveBaseActivity.this, WebConstants.getRedirectWebUrl("/recharge/index.html"),
                            REQUEST_RECHARGE);
                    underBalanceDialog.dismiss();
                }
            }).setInviteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("roomId", roomId);
                    OperationHelper.onEvent(FeizaoApp.mContext, "ClickShareButtonOfInsufficientBalancePanel", param);

                    ShareDialogActivity.startWithType(activity, 2);
                    underBalanceDialog.dismiss();
                }
            });
            // Back and outside touches are both disabled, so the user must pick recharge or
            // invite.
            underBalanceDialog.setCanceledOnTouchOutside(false);
            underBalanceDialog.setCancelable(false);
        } else {
            underBalanceDialog.dismiss();
        }
        if (!isFinishing()) {
            underBalanceDialog.show();
        }
    }

    /**
     * Built on first use with the machine id as keyword and the room's share beans, then cached
     * until dismissAllDialogs clears it on a room switch or destroy.
     */
    private void showRecommendDialog() {
        if (recommendDialog == null) {
            recommendDialog = new LiveRecommendDialog(this)
                    .setKeyword(roomInfo.liveInfoBean.getMachine().id).setShareBeans(roomInfo.shareBeans);
        } else {
            recommendDialog.dismiss();
        }
        if (!isFinishing()) {
            recommendDialog.show();
        }
    }

    /**
     * Nulls each dialog after dismissing it, so the next display builds a new one from the current
     * room's data.
     */
    private void dismissAllDialogs() {
        if (grabSuccessDialog != null) {
            grabSuccessDialog.dismiss();
            grabSuccessDialog = null;
        }
        if (grabFailDialog != null) {
            grabFailDialog.dismiss();
            grabFailDialog = null;
        }
        if (underBalanceDialog != null) {
            underBalanceDialog.dismiss();
            underBalanceDialog = null;
        }
        if (recommendDialog != null) {
            recommendDialog.dismiss();
            recommendDialog = null;
        }
    }

    protected boolean cameraFlag = true;
    @Override
    public void onOpen() {

    }

    @Override
    public void onError(String exception, String description, String extra) {

    }

    /**
     * Reconnects after 2000 ms only when the close code is not CLOSE_NORMAL, the network is not
     * marked busy and the engine is not paused. checkServerBusy runs only after the code test
     * passes and shows its toast as a side effect. The delayed task rebuilds the URL, and
     * switchRoom's removeCallbacksAndMessages cancels it.
     */
    @Override
    public void onClose(int code, String phrase) {
        // 非主动关闭时，2秒后重连
        if (code != WebSocketConnectionHandler.CLOSE_NORMAL && !checkServerBusy() && !enginePaused) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (liveEngine != null) {
                            liveEngine.start(buildEngineUrl());
                        }

                    }
                }, 2000);
            }
        }
    }

    /**
     * Turns the socket login into a UserInfoBean and posts it as MSG_USER_JOIN; the onMessage case
     * for it skips users already listed.
     */
    @Override
    public void onLogin(OnLoginBean bean) {
        Logger.log("WebSocket", "onLogin");
        UserInfoBean userInfoBean = new UserInfoBean(bean.uid, bean.nickname, bean.headpic);

        Message msg = Message.obtain();
        msg.what = MSG_USER_JOIN;
        msg.obj = userInfoBean;

        sendMessage(msg);
    }

    /**
     * Posts the logout bean unchanged as MSG_USER_LEAVE; onMessage matches it against the listed
     * users.
     */
    @Override
    public void onLogout(OnLogoutBean bean) {
        Logger.log("WebSocket", "onLogout");
        Message msg = Message.obtain();
        msg.what = MSG_USER_LEAVE;
        msg.obj = bean;

        sendMessage(msg);
    }

    /**
     * Returns the UI to the ready state on the main thread; the uid argument is not read.
     */
    @Override
    public void cantUse(String uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                updateGameStatus(false, false, null);
            }
        });
    }

    /**
     * Logs the event and posts the result as MSG_INIT_SUCCESS, where the countdown and balance are
     * applied.
     */
    @Override
    public void initSuccess(OnInitSuccBean initSucc) {
        OperationHelper.onEvent(FeizaoApp.mContext, "SuccessfulOperation");
        Logger.log("WebSocket", "initSuccess");
        Message msg = Message.obtain();
        msg.what = MSG_INIT_SUCCESS;
        msg.obj = initSucc;

        sendMessage(msg);
    }

    /**
     * Shows the server's message and puts the bottom control back to ready, both on the UI thread.
     */
    @Override
    public void initFail(final String message) {
        Logger.log("WebSocket", "initFail");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(activity, message);
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
            }
        });
    }

    /**
     * A positive time left means the local user is playing, so audio resumes and the countdown is
     * set; zero or below returns the UI to ready.
     */
    @Override
    public void onGaming(final int leftGameTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (leftGameTime > 0) {
                    if (audioService != null) {
                        audioService.play();
                    }
                    updateGameStatus(true, true, null);
                    liveBottomGame.updateStatus(LiveBottomGame.STATUS_PLAYING, leftGameTime);
                } else {
                    liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                    updateGameStatus(false, false, null);
                }
            }
        });
    }

    /**
     * Pauses background audio, resets the controls, and picks the result by grabNum: any value
     * above 0 plays the success sound and shows the success dialog, and 0 or below plays the fail
     * sound and shows the fail dialog.
     */
    @Override
    public void onGrabEnd(GrabEndBean bean) {
        Logger.log("WebSocket", "onGrabEnd");
        if (audioService != null) {
            audioService.pause();
        }
        liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
        updateGameStatus(false, false, null);
        if (bean.grabNum > 0) {
            OperationHelper.onEvent(FeizaoApp.mContext, "GrabDollSuccess");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.getInstance().play(SoundPlayer.SUCCESS_SOUND, false);
                }
            });
            showGrabSuccess(bean);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.getInstance().play(SoundPlayer.FAIL_SOUND, false);
                }
            });
            showGrabFail(bean);
        }
    }

    /**
     * Every player's result becomes a danmaku. For another player's result, mode 1 also hides the
     * recommend label and resets the controls; the local user's own result is left to onGrabEnd.
     */
    @Override
    public void onGrabEndResult(final GrabEndResultBean result) {
        Logger.log("WebSocket", "onGrabEndResult");
        GrabResultDanmu danmakuModel = new GrabResultDanmu(result);
        danmuManager.showDanmu(danmakuModel);

        if (!result.uid.equals(UserInfoConfig.getInstance().uid)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (1 == result.mode) {
                        tvLiveRecomend.setVisibility(View.GONE);
                        liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                        updateGameStatus(false, false, null);
                    }
                }
            });
        }
    }

    /**
     * When another user starts, the bottom control shows that someone else is playing and the
     * banner shows their name and picture; the recommend label appears only when recommendShown is
     * set. A start by the local user only logs an analytics event.
     */
    @Override
    public void onStartGame(final OnStartGameResultBean result) {
        if (!result.uid.equals(UserInfoConfig.getInstance().uid)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recommendShown) {
                        tvLiveRecomend.setVisibility(View.VISIBLE);
                    }
                    liveBottomGame.updateStatus(LiveBottomGame.STATUS_OTHER_ING, 0);
                    updateGameStatus(true, false, new UserInfoBean(result.uid, result.nickname, result.headPic));
                }
            });
        } else {
            Map<String, String> param = new HashMap<String, String>();
            param.put("roomId", roomId);
            OperationHelper.onEvent(FeizaoApp.mContext, "SuccessfulOperation", param);
        }
    }

    @Override
    public void onDropOccupyGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLiveRecomend.setVisibility(View.GONE);
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                updateGameStatus(false, false, null);
            }
        });
    }

    /**
     * Socket callbacks may arrive off the main thread, so the status is applied inside
     * runOnUiThread.
     */
    @Override
    public void onMachineStatus(final OnMachineStatusBean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyMachineStatus(status);
            }
        });
    }

    // 根据机器状态更新界面，在UI线程调用
    private void applyMachineStatus(OnMachineStatusBean status) {
        switch (status.status) {
            // A stopping machine sets the bottom control to STATUS_FREEDOM, while the FREEDOM case
            // below sets STATUS_READY.
            case OnMachineStatusBean.STATUS_STOPING:
                updateGameStatus(false, false, null);
                if (recommendShown) {
                    tvLiveRecomend.setVisibility(View.VISIBLE);
                }
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_FREEDOM, 0);
                break;
            // If the local user is the player, the countdown runs from status.leftTime and the
            // recommend label is hidden. For another player, their user info is fetched, and
            // onUserInfoResult fills the banner because that uid is not the local user's.
            case OnMachineStatusBean.STATUS_GAMING:
                if (UserInfoConfig.getInstance().uid.equals(status.uid)) {
                    updateGameStatus(true, true, null);

                    liveBottomGame.updateStatus(LiveBottomGame.STATUS_PLAYING, status.leftTime);
                    tvLiveRecomend.setVisibility(View.GONE);
                } else {
                    UserApi.fetchUserInfo(activity, status.uid, new MessageCallback(presenter));
                    liveBottomGame.updateStatus(LiveBottomGame.STATUS_OTHER_ING, 0);
                    if (recommendShown) {
                        tvLiveRecomend.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case OnMachineStatusBean.STATUS_FREEDOM:
                updateGameStatus(false, false, null);
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                tvLiveRecomend.setVisibility(View.GONE);
                break;
            // Treated like another user's game: fetch that user's info for the banner and mark the
            // machine as busy.
            case OnMachineStatusBean.STATUS_HAVING:
                UserApi.fetchUserInfo(activity, status.uid, new MessageCallback(presenter));
                liveBottomGame.updateStatus(LiveBottomGame.STATUS_OTHER_ING, 0);
                if (recommendShown) {
                    tvLiveRecomend.setVisibility(View.VISIBLE);
                }
                break;
            // The local user's own subscription resets to ready; for another user, islist equal to
            // 1 picks STATUS_UNSUBSCRIBE and any other value picks STATUS_SUBSCRIBE, and that
            // user's info is fetched.
            case OnMachineStatusBean.STATUS_SUBCRIBING:
                if (UserInfoConfig.getInstance().uid.equals(status.uid)) {
                    updateGameStatus(false, false, null);
                    liveBottomGame.updateStatus(LiveBottomGame.STATUS_READY, 0);
                } else {
                    if (1 == status.extra.islist) {
                        updateGameStatus(false, false, null);
                        liveBottomGame.updateStatus(LiveBottomGame.STATUS_UNSUBSCRIBE, 0);
                    } else {
                        updateGameStatus(false, false, null);
                        liveBottomGame.updateStatus(LiveBottomGame.STATUS_SUBSCRIBE, 0);
                    }

                    UserApi.fetchUserInfo(activity, status.uid, new MessageCallback(presenter));
                    if (recommendShown) {
                        tvLiveRecomend.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * On success the new balance is shown and stored, "initMachine" is sent over the socket, the
     * bottom control waits in STATUS_UP_ING, and the game stream name goes to onGameStream.
     * ERR_CODE_34 opens the under-balance dialog, ERR_CODE_351 frees the control, ERR_CODE_39
     * marks another player, and any other error only shows its message.
     */
    @Override
    public void onStartGameResult(StartGameBean result, String errorCode, String errorMsg) {
        if (result != null) {
            tvLiveTopUserBalance.setText(String.format(getString(R.string.live_top_user_balance), result.balance));
            UserInfoConfig.getInstance().updateBalance(result.balance);
            liveEngine.sendCommand("initMachine");

            liveBottomGame.updateStatus(LiveBottomGame.STATUS_UP_ING, 0);
            onGameStream(result.gameStreamA);
        } else if (LiveGamePresenter.ERR_CODE_34.equals(errorCode)) {
            showUnderBalanceDialog();
        } else if (LiveGamePresenter.ERR_CODE_351.equals(errorCode)) {
            liveBottomGame.updateStatus(LiveBottomGame.STATUS_FREEDOM, 0);
            updateGameStatus(false, false, null);
            if (recommendShown) {
                tvLiveRecomend.setVisibility(View.VISIBLE);
            }
            ToastUtils.show(FeizaoApp.mContext, errorMsg);
        } else if (LiveGamePresenter.ERR_CODE_39.equals(errorCode)) {
            if (recommendShown) {
                tvLiveRecomend.setVisibility(View.VISIBLE);
            }
            liveBottomGame.updateStatus(LiveBottomGame.STATUS_OTHER_ING, 0);
            ToastUtils.show(FeizaoApp.mContext, errorMsg);
        } else {
            ToastUtils.show(FeizaoApp.mContext, errorMsg);
        }
        // Cleared on every path so a later tap can request a game again.
        initInProgress = false;
    }

    /**
     * Applies the server snapshot: recommend flag, online count, balance and users. The online
     * count is added to the current value, which switchRoom zeroes first. Whether the call
     * succeeded or failed, resumeEngine runs at the end, so the socket opens either way.
     */
    @Override
    public void onGameStatusResult(LiveGameStatusBean statusInfo, String message) {
        if (statusInfo != null) {
            recommendShown = statusInfo.isRecommendShowFlag;
            onlineCount += statusInfo.onlineCount;

            String onlineCountStr = String.valueOf(onlineCount);
            SpannableString spannableOnlineCount = new SpannableString(onlineCountStr);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
            spannableOnlineCount.setSpan(sizeSpan, 0, onlineCountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLiveTopOnlineNum.setText(new SpannableStringBuilder(spannableOnlineCount).append(getString(R.string.live_top_online_num)));
            tvLiveTopUserBalance.setText(String.format(getString(R.string.live_top_user_balance), statusInfo.balance));
            UserInfoConfig.getInstance().updateBalance(statusInfo.balance);

            // Appends the locally known users to the server list and removes later duplicates,
            // keeping first occurrences. For example, server [A,B] plus local [B,C] gives
            // [A,B,B,C], which becomes [A,B,C]. The j-- makes the element that shifts into slot j
            // get checked.
            if (personAdapter.getUsers().size() > 0) {
                statusInfo.users.addAll(personAdapter.getUsers());
                for (int i = 0; i < statusInfo.users.size(); i++) {
                    for (int j = i + 1; j < statusInfo.users.size(); j++) {
                        if (statusInfo.users.get(i).equals(statusInfo.users.get(j))) {
                            statusInfo.users.remove(j);
                            j--;
                        }
                    }
                }
            }

            personAdapter.setUsers(statusInfo.users);
            ViewGroup.LayoutParams params = hlvPersonList.getLayoutParams();
            params.width = Utils.dpToPx(31.0f) * personAdapter.getCount();
            hlvPersonList.setLayoutParams(params);

            // While a game is running, the recommend label appears only if the local user is the
            // player and recommendShown is set; a non-empty stream name is passed to onGameStream.
            if (statusInfo.inGame) {
                if (recommendShown && UserInfoConfig.getInstance().isSelf(statusInfo.inGameUid)) {
                    tvLiveRecomend.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(statusInfo.gameStreamA)) {
                    onGameStream(statusInfo.gameStreamA);
                }
            }
            // A machineStatus of 10 also shows the recommend label, again only when recommendShown
            // is set.
            if (10 == statusInfo.machineStatus) {
                if (recommendShown) {
                    tvLiveRecomend.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.show(FeizaoApp.mContext, message);
        }
        resumeEngine();
    }

    /**
     * Empty here; onStartGameResult and onGameStatusResult hand it the game stream name.
     */
    protected void onGameStream(String stream) {

    }

    /**
     * The local user's info refreshes the stored profile and the shown balance; another user's
     * info becomes the "playing" banner. A null bean only shows the message.
     */
    @Override
    public void onUserInfoResult(UserInfoBean bean, String message) {
        if (bean != null) {
            if (UserInfoConfig.getInstance().isSelf(bean.uid)) {
                UserInfoConfig.getInstance().updateUserInfo(bean);
                tvLiveTopUserBalance.setText(String.format(getString(R.string.live_top_user_balance), UserInfoConfig.getInstance().balance));
            } else {
                updateGameStatus(true, false, bean);
            }
        } else {
            ToastUtils.show(FeizaoApp.mContext, message);
        }
    }

    /**
     * When playing is false the banner is hidden and the other arguments are ignored. When playing
     * for the local user, only the plain text is shown. For another user, bean must be non-null
     * because its nickname and head picture are read.
     */
    public void updateGameStatus(boolean playing, boolean isSelf, UserInfoBean bean) {
        if (playing) {
            rlLiveGameStatusIng.setVisibility(View.VISIBLE);
            if (isSelf) {
                ivLiveGameStatusHeadpicIng.setVisibility(View.GONE);
                tvLiveGameStatusNicknameIng.setText(R.string.live_game_status_ing);
            } else {
                ivLiveGameStatusHeadpicIng.setVisibility(View.VISIBLE);
                tvLiveGameStatusNicknameIng.setText(bean.nickname + getString(R.string.live_game_status_ing));
                ImageLoader.getInstance().display(activity, ivLiveGameStatusHeadpicIng, bean.headPic);
            }
        } else {
            rlLiveGameStatusIng.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tv_live_top_user_name)
    TextView tvLiveTopUserName;

    // id start
    @BindView(R.id.sv_live_video)
    ScrollView svLiveVideo;

    /**
     * The two channels given to danmuManager in initArgs; they are the only danmaku channels this
     * screen adds.
     */
    @BindView(R.id.broadcastDanmuA)
    BroadcastDanmakuChannel broadcastDanmuA;

    @BindView(R.id.broadcastDanmuB)
    BroadcastDanmakuChannel broadcastDanmuB;

    @BindView(R.id.rl_live_top)
    RelativeLayout rlLiveTop;

    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;

    @BindView(R.id.rl_live_user_headpic)
    RelativeLayout rlLiveUserHeadpic;

    @BindView(R.id.iv_live_user_headpic)
    ImageView ivLiveUserHeadpic;

    @BindView(R.id.tv_live_top_user_balance)
    TextView tvLiveTopUserBalance;

    @BindView(R.id.tv_live_top_online_num)
    TextView tvLiveTopOnlineNum;

    /**
     * Its width is set to 31dp times the avatar count after every change to the list.
     */
    @BindView(R.id.hlv_person_list)
    HorizontalListView hlvPersonList;

    @BindView(R.id.iv_live_close)
    ImageView ivLiveClose;

    /**
     * Measured once after the first layout to size the video view.
     */
    @BindView(R.id.rl_live_middle)
    RelativeLayout rlLiveMiddle;

    @BindView(R.id.giv_live_playing_loading)
    GifImageView givLivePlayingLoading;

    @BindView(R.id.iv_live_playing_loading)
    ImageView ivLivePlayingLoading;

    @BindView(R.id.rl_live_playing_loading)
    RelativeLayout rlLivePlayingLoading;

    @BindView(R.id.rl_live_game_status_ing)
    RelativeLayout rlLiveGameStatusIng;

    @BindView(R.id.iv_live_game_status_headpic_ing)
    ImageView ivLiveGameStatusHeadpicIng;

    @BindView(R.id.tv_live_game_status_nickname_ing)
    TextView tvLiveGameStatusNicknameIng;

    @BindView(R.id.rl_live_person)
    RelativeLayout rlLivePerson;

    /**
     * Made twice as tall as rlLiveMiddle, and its surface buffer uses that same doubled height.
     */
    @BindView(R.id.tx_live_video_view)
    TXCloudVideoView mTxLiveVideoView;

    @BindView(R.id.cpr_live_main)
    CameraPreviewRelativeView playMainLayout;
    /**
     * Holds the middle area's measured height from the first layout pass and stays 0 before it.
     */
    protected float videoAreaHeight;

    @BindView(R.id.iv_live_camera)
    ImageView ivCamera;

    @BindView(R.id.rl_live_top_info_all)
    RelativeLayout rlLiveTopInfoAll;

    @BindView(R.id.tv_live_no_playing)
    TextView tvLiveNoPlaying;

    /**
     * Becomes visible only in branches that check recommendShown; it is hidden whenever the
     * machine is freed or the game is dropped.
     */
    @BindView(R.id.tv_live_recommend)
    TextView tvLiveRecomend;
    // id end

    private volatile long onlineCount;

    /**
     * Keeps audioService in step with the binding made in initArgs and released in onDestroy.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            audioService = null;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            audioService = ((BackAudioService.BackAudioBinder) iBinder).getService();
        }
    };

    /**
     * Intent extra key read in both initArgs and onNewIntent.
     */
    public static final String EXTRA_ROOM_INFO = "bundle_room_info";
    public static final int REQUEST_RECHARGE = 1; // 跳转充值界面

    /**
     * What codes for the messages posted by the socket callbacks and handled in onMessage.
     */
    public static final int MSG_INIT_SUCCESS = 2;
    public static final int MSG_GAME_STOPPED = -2;
    public static final int MSG_USER_JOIN = 3;
    public static final int MSG_USER_LEAVE = -3;

    /**
     * Set from each status result and reset on a room switch; every branch that shows the
     * recommend label, except the server-driven one, checks it.
     */
    private boolean recommendShown = false;

}
