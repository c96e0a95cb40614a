/*
 * Claw-machine control panel built as a FrameLayout. It inflates its own layout, binds its views,
 * and turns touches and clicks into string commands posted on the shared message bus. updateStatus
 * decides which panel is visible and whether the begin button is clickable. For the playing status
 * it starts a one-second Timer whose worker-thread task counts down and hands each value to
 * gameHandler, which shows it and posts a grab at zero. setRoomData supplies the room, doll and
 * price the buttons rely on, and release stops the timer and all sounds.
 */
package and.zhima.babymachine.live.widget;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.index.activity.ShareDialogActivity;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.live.SoundPlayer;
import and.zhima.babymachine.live.activity.LiveBaseActivity;
import and.zhima.babymachine.live.model.MessageContent;
import and.zhima.babymachine.live.widget.dialog.WinThePrizeDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.Utils;
import com.efeizao.feizao.common.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;

/**
 * 底部控制view 游戏
 */

public class LiveBottomGame extends FrameLayout {

    /*--------游戏房间状态
     1.房间初始化1
     2.游戏中 2
     3. 非任何人游戏中 3
     4.别人在游戏中 4
     -1.游戏完全空闲
     5.订阅开始
     6.订阅取消
    --------*/
    public final static int STATUS_READY = 1;
    /**
     * The only status that shows the in-game panel and starts the grab countdown. getStatusText
     * gives it the default start label, the same as STATUS_READY.
     */
    public final static int STATUS_PLAYING = 2;
    /**
     * Together with STATUS_READY and STATUS_SUBSCRIBE, one of the three statuses that leave the
     * begin button clickable in updateStatus.
     */
    public final static int STATUS_UP_ING = 3;
    public final static int STATUS_OTHER_ING = 4;
    public final static int STATUS_FREEDOM = -1;
    public final static int STATUS_SUBSCRIBE = 5;
    public final static int STATUS_UNSUBSCRIBE = 6;

    @BindView(R.id.iv_live_game_left)
    ImageView ivLiveGameLeft;
    @BindView(R.id.iv_live_game_top)
    ImageView ivLiveGameTop;
    @BindView(R.id.iv_live_game_right)
    ImageView ivLiveGameRight;
    @BindView(R.id.iv_live_game_bottom)
    ImageView ivLiveGameBottom;
    @BindView(R.id.rl_live_game_go)
    RelativeLayout rlLiveGameGo;
    @BindView(R.id.iv_live_bottom_game_detail)
    ImageView ivLiveBottomGameDetail;
    @BindView(R.id.iv_live_bottom_game_history)
    ImageView ivLiveBottomGameHistory;
    @BindView(R.id.iv_live_bottom_game_share)
    ImageView ivLiveBottomGameShare;
    @BindView(R.id.iv_live_bottom_game_recharge)
    ImageView ivLiveBottomGameRecharge;
    @BindView(R.id.tv_live_bottom_game_begin_price)
    TextView tvLiveBottomGameBeginPrice;
    @BindView(R.id.tv_live_bottom_game_begin_status)
    TextView tvLiveBottomGameBeginStatus;
    @BindView(R.id.rl_live_bottom_game_begin)
    RelativeLayout rlLiveBottomGameBegin;
    @BindView(R.id.rl_live_bottom_game_waiting)
    RelativeLayout rlLiveBottomGameWaiting;
    @BindView(R.id.tv_live_game_go_time)
    TextView tvLiveGameGoTime;
    @BindView(R.id.rl_live_bottom_game_ing)
    RelativeLayout rlLiveBottomGameIng;
    /**
     * Set only while a playing countdown runs; onGoClick, updateStatus and release cancel it and
     * set it to null.
     */
    private Timer timer;
    /**
     * Holds the seconds left to grab, starting at 20, and keeps its last value when updateStatus
     * gets zero or less. A game that ends sets it back to 20.
     */
    private int countDown = 20;
    /**
     * Bus instance from MessageBusImpl.getInstance; every command this view sends goes through it.
     */
    public MessageBus messageSender;

    /**
     * roomId, dollId and price come from setRoomData. roomId feeds the analytics maps, the history
     * dialog and sharing, and dollId feeds the detail page address.
     */
    private String roomId;
    private String dollId;
    private long price;
    /**
     * True by default. When false, sendMoveCommand sends each arrow as a different direction.
     */
    private boolean cameraFlag = true;
    /**
     * Created on the first history click and reused afterwards. setRoomData clears it so the next
     * room gets a dialog with its own room id.
     */
    private WinThePrizeDialog prizeDialog;
    private View rootView;

    public LiveBottomGame(@NonNull Context context) {
        this(context, null);
    }

    public LiveBottomGame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomGame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the root's XML layout params are dropped and addView gives
        // it the frame's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_live_bottom_game, null);
        addView(rootView);
        // Binding targets rootView's children; any bound field used before this line would be
        // null.
        ButterKnife.bind(this, rootView);
        messageSender = MessageBusImpl.getInstance();
        // Loads the sounds up front so the carry and start sounds this view plays are ready when a
        // button is pressed.
        SoundPlayer.getInstance().loadSounds();
    }

    /**
     * Handles all four arrows. A press selects the arrow and sends its move; a release clears the
     * selection and sends one stop, whichever arrow it was. Returning true consumes the down
     * event, which lets the same view receive the matching up.
     */
    @OnTouch({R.id.iv_live_game_left, R.id.iv_live_game_right, R.id.iv_live_game_top, R.id.iv_live_game_bottom})
    boolean onTouchClick(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.setSelected(true);
                sendMoveCommand(view);
                break;
            case MotionEvent.ACTION_UP:
                view.setSelected(false);
                tv.zenlemex.baselib.message.Message message = new tv.zenlemex.baselib.message.Message(MessageContent.MOVE_STOP, null, null);
                messageSender.post(message);
                break;
        }
        return true;
    }

    /**
     * Maps the pressed arrow to a move command using cameraFlag. With the flag true, each arrow
     * sends its own direction. With it false, the mapping turns a quarter: left sends backward,
     * top sends left, right sends forward and bottom sends right. Example: with cameraFlag false,
     * pressing the top arrow posts MOVE_LEFT.
     */
    private void sendMoveCommand(View view) {
        tv.zenlemex.baselib.message.Message message = null;
        Logger.d("LiveMedia", "camera:" + cameraFlag);
        switch (view.getId()) {
            case R.id.iv_live_game_left:
                message = new tv.zenlemex.baselib.message.Message(cameraFlag ? MessageContent.MOVE_LEFT : MessageContent.MOVE_BACKWARD, null, null);
                break;
            case R.id.iv_live_game_top:
                message = new tv.zenlemex.baselib.message.Message(cameraFlag ? MessageContent.MOVE_FORWARD : MessageContent.MOVE_LEFT, null, null);
                break;
            case R.id.iv_live_game_right:
                message = new tv.zenlemex.baselib.message.Message(cameraFlag ? MessageContent.MOVE_RIGHT : MessageContent.MOVE_FORWARD, null, null);
                break;
            case R.id.iv_live_game_bottom:
                message = new tv.zenlemex.baselib.message.Message(cameraFlag ? MessageContent.MOVE_BACKWARD : MessageContent.MOVE_RIGHT, null, null);
                break;
            default:
                break;
        }
        // The carry sound plays on every press, before the command is posted.
        SoundPlayer.getInstance().play(SoundPlayer.CARRY_SOUND, false);
        messageSender.post(message);
    }

    /**
     * Posts the grab command. The countdown timer is cancelled first so it cannot reach zero later
     * and post a second grab through gameHandler.
     */
    @OnClick(R.id.rl_live_game_go)
    void onGoClick() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        SoundPlayer.getInstance().play(SoundPlayer.START_SOUND, false);
        tv.zenlemex.baselib.message.Message message = new tv.zenlemex.baselib.message.Message(MessageContent.GRAB, null, null);
        messageSender.post(message);
    }

    @OnClick(R.id.rl_live_bottom_game_begin)
    void onBeginClick() {
        // Rapid repeat taps are dropped so one press sends one init request. The tap is logged
        // with the room id before INIT_MACHINE is posted.
        if (!Utils.isFastDoubleClick()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mRoomId", roomId);
            OperationHelper.onEvent(FeizaoApp.mContext, "ClickStartGameButton", map);
            tv.zenlemex.baselib.message.Message message = new tv.zenlemex.baselib.message.Message(MessageContent.INIT_MACHINE, null, null);
            messageSender.post(message);
        }
    }

    /**
     * Side buttons. Detail opens the doll page with dollId appended to the query, and history
     * reuses one dialog, dismissing it before showing it again. Share and recharge first log an
     * event with the room id. Recharge casts the context to Activity, so this view must sit in an
     * Activity for that button, and its result returns under REQUEST_RECHARGE.
     */
    @OnClick({R.id.iv_live_bottom_game_detail, R.id.iv_live_bottom_game_history, R.id.iv_live_bottom_game_share, R.id.iv_live_bottom_game_recharge})
    void functionClick(View view) {
        Map<String, String> map;
        switch (view.getId()) {
            case R.id.iv_live_bottom_game_detail:
                WebViewActivity.start(getContext(), WebConstants.getRedirectWebUrl("/clipDoll/details.html?doll_id=") + dollId);
                break;
            case R.id.iv_live_bottom_game_history:
                if (prizeDialog == null) {
                    prizeDialog = new WinThePrizeDialog(getContext()).setRoomId(roomId);
                } else {
                    prizeDialog.dismiss();
                }
                prizeDialog.show();
                break;
            case R.id.iv_live_bottom_game_share:
                map = new HashMap<String, String>();
                map.put("mRoomId", roomId);
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickShareButtonOfControlPanel", map);
                ShareDialogActivity.startWithRoom(getContext(), 1, roomId);
                break;
            case R.id.iv_live_bottom_game_recharge:
                map = new HashMap<String, String>();
                map.put("mRoomId", roomId);
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickRechargeButtonOfRoom", map);
                WebViewActivity.startForResult((Activity) getContext(), WebConstants.getRedirectWebUrl("/recharge/index.html"), LiveBaseActivity.REQUEST_RECHARGE);
                break;
        }
    }


    /**
     * Call this before the panel is used, since the side buttons and the begin analytics read
     * these values. Clearing prizeDialog forces a new dialog bound to this room id, and the price
     * is formatted into the live_price string.
     */
    public void setRoomData(String roomId, String dollId, long price) {
        this.roomId = roomId;
        this.price = price;
        this.dollId = dollId;
        prizeDialog = null;
        tvLiveBottomGameBeginPrice.setText(String.format(FeizaoApp.mContext.getString(R.string.live_price), price));
    }

    /**
     * Turns a status code into its label. STATUS_READY, STATUS_PLAYING and any unknown value all
     * fall to the default start label.
     */
    public String getStatusText(int status) {
        int resId;
        switch (status) {
            case STATUS_UP_ING:
                resId = R.string.live_game_status_up_ing;
                break;
            case STATUS_OTHER_ING:
                resId = R.string.live_game_status_other_ing;
                break;
            case STATUS_FREEDOM:
                resId = R.string.live_game_status_freedom;
                break;
            case STATUS_SUBSCRIBE:
                resId = R.string.live_game_status_subscrip;
                break;
            case STATUS_UNSUBSCRIBE:
                resId = R.string.live_game_status_unsubscrip;
                break;
            default:
                resId = R.string.live_game_status_start;
                break;
        }
        return FeizaoApp.mContext.getString(resId);
    }

    /**
     * Applies a room status and an optional countdown. The begin button follows the status, and
     * the countdown is taken only when positive. Then the playing branch restarts the timer, while
     * every other status stops it and resets the count.
     */
    public void updateStatus(int status, int countDown) {
        tvLiveBottomGameBeginStatus.setText(getStatusText(status));
        // Only READY, SUBSCRIBE and UP_ING leave the begin button clickable. For example,
        // STATUS_OTHER_ING (4) or STATUS_PLAYING (2) get the other background and accept no
        // clicks.
        if (STATUS_READY != status && STATUS_SUBSCRIBE != status && STATUS_UP_ING != status) {
            rlLiveBottomGameBegin.setBackgroundResource(R.drawable.btn_bg_live_game_begin_enable);
            rlLiveBottomGameBegin.setClickable(false);
        } else {
            rlLiveBottomGameBegin.setBackgroundResource(R.drawable.btn_bg_live_game_begin_selector);
            rlLiveBottomGameBegin.setClickable(true);
        }
        // Zero or a negative value keeps the previous countdown: the running one, or 20.
        if (countDown > 0) {
            this.countDown = countDown;
        }
        // Any earlier timer is cancelled first so two tasks never decrement the same count.
        // Example: updateStatus(STATUS_PLAYING, 30) sends 29 after one second, then one value a
        // second down to 0 after thirty seconds, when gameHandler posts the grab.
        if (STATUS_PLAYING == status) {
            rlLiveBottomGameIng.setVisibility(VISIBLE);
            rlLiveBottomGameWaiting.setVisibility(GONE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                @WorkerThread
                public void run() {
                    // Runs on the Timer thread, so the new value is handed to gameHandler instead
                    // of touching views here.
                    LiveBottomGame.this.countDown--;
                    Message message = Message.obtain();
                    message.obj = LiveBottomGame.this.countDown;
                    gameHandler.sendMessage(message);
                    // Stops ticking once zero is reached, so only one zero message goes out. Only
                    // this task stops: the timer field may already hold the next game's timer.
                    if (LiveBottomGame.this.countDown <= 0) {
                        cancel();
                    }
                }
            };
            // First tick after one second, then one tick per second.
            timer.schedule(task, 1000, 1000);
        } else {
            // Any non-playing status shows the waiting panel and stops the countdown. It also
            // restores the default 20 for the next game.
            rlLiveBottomGameIng.setVisibility(GONE);
            rlLiveBottomGameWaiting.setVisibility(VISIBLE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            this.countDown = 20;
        }
    }

    /**
     * Built with the no-arg Handler constructor, so it runs on the Looper of the thread that
     * created this view. It unboxes each count sent by the timer task and posts a grab when the
     * count is 0. It then shows the count in brackets, e.g. "(7)".
     */
    public Handler gameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int countDown = (int) msg.obj;
            if (countDown == 0) {
                tv.zenlemex.baselib.message.Message message = new tv.zenlemex.baselib.message.Message(MessageContent.GRAB, null, null);
                messageSender.post(message);
            }
            tvLiveGameGoTime.setText("(" + String.valueOf(countDown) + ")");

        }
    };

    /**
     * Affects only presses after the call. An arrow already held keeps the command it sent, and
     * its release still sends MOVE_STOP.
     */
    public void setCameraFlag(boolean cameraFlag) {
        this.cameraFlag = cameraFlag;
    }

    /**
     * Cancels the countdown so no further ticks reach gameHandler, then stops every sound on the
     * shared player.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        SoundPlayer.getInstance().stopAll();

    }
}
