/*
 * Wires the views of a LiveBaseActivity layout into the activity's fields and later clears them.
 * The constructor looks up each id under a root view, by default the window's decor view, and
 * stores the typed view in the matching activity field. One of those views also gets a long-click
 * listener that forwards to the activity's debugMachine(). unbind() nulls the same fields and
 * detaches that listener, and it may run only once per binding object.
 */
package and.zhima.babymachine.live.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.live.danmu.DanmuBase.BroadcastDanmakuChannel;
import and.zhima.babymachine.live.widget.CameraPreviewRelativeView;
import and.zhima.babymachine.live.widget.LiveBottomGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.efeizao.feizao.ui.HorizontalListView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import pl.droidsonroids.gif.GifImageView;

public class LiveBaseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null here as proof that it
     * already ran.
     */
    private LiveBaseActivity target;
    /**
     * A separate reference is needed because unbind() nulls target.tvLiveNoPlaying before it
     * reaches the listener removal at the end.
     */
    private View noPlayingView;

    @UiThread
    public LiveBaseActivity_ViewBinding(LiveBaseActivity target) {
        // Searching from the decor view finds ids anywhere in the window, so this form only works
        // after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveBaseActivity_ViewBinding(final LiveBaseActivity target, View source) {
        this.target = target;

        target.ivLiveUserHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_live_user_headpic, "field 'ivLiveUserHeadpic'", ImageView.class);
        target.rlLiveUserHeadpic = Utils.findRequiredViewAsType(source, R.id.rl_live_user_headpic, "field 'rlLiveUserHeadpic'", RelativeLayout.class);
        target.tvLiveTopUserBalance = Utils.findRequiredViewAsType(source, R.id.tv_live_top_user_balance, "field 'tvLiveTopUserBalance'", TextView.class);
        target.tvLiveTopUserName = Utils.findRequiredViewAsType(source, R.id.tv_live_top_user_name, "field 'tvLiveTopUserName'", TextView.class);
        View view;
        target.tvLiveTopOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_live_top_online_num, "field 'tvLiveTopOnlineNum'", TextView.class);
        // @OnLongClick(R.id.tv_live_no_playing): kept here because unbind() must remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_live_no_playing, "method 'debugMachine'");
        noPlayingView = view;
        // The listener calls the captured final target, so it does not depend on this.target. The
        // boolean that debugMachine returns decides whether the long press counts as consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.debugMachine();
            }
        });
        target.rlLiveTopInfo = Utils.findRequiredViewAsType(source, R.id.rl_live_top_info, "field 'rlLiveTopInfo'", RelativeLayout.class);
        target.rlLiveTopInfoAll = Utils.findRequiredViewAsType(source, R.id.rl_live_top_info_all, "field 'rlLiveTopInfoAll'", RelativeLayout.class);
        target.hlvPersonList = Utils.findRequiredViewAsType(source, R.id.hlv_person_list, "field 'hlvPersonList'", HorizontalListView.class);
        target.rlLivePerson = Utils.findRequiredViewAsType(source, R.id.rl_live_person, "field 'rlLivePerson'", RelativeLayout.class);
        target.ivLiveClose = Utils.findRequiredViewAsType(source, R.id.iv_live_close, "field 'ivLiveClose'", ImageView.class);
        target.rlLiveTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlLiveTop'", RelativeLayout.class);
        target.mTxLiveVideoView = Utils.findRequiredViewAsType(source, R.id.tx_live_video_view, "field 'mTxLiveVideoView'", TXCloudVideoView.class);
        // This is the same id as the long-click view above, so tvLiveNoPlaying and noPlayingView
        // point at one view.
        target.tvLiveNoPlaying = Utils.findRequiredViewAsType(source, R.id.tv_live_no_playing, "field 'tvLiveNoPlaying'", TextView.class);
        target.ivLivePlayingLoading = Utils.findRequiredViewAsType(source, R.id.iv_live_playing_loading, "field 'ivLivePlayingLoading'", ImageView.class);
        target.givLivePlayingLoading = Utils.findRequiredViewAsType(source, R.id.giv_live_playing_loading, "field 'givLivePlayingLoading'", GifImageView.class);
        target.rlLivePlayingLoading = Utils.findRequiredViewAsType(source, R.id.rl_live_playing_loading, "field 'rlLivePlayingLoading'", RelativeLayout.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_live_camera, "field 'ivCamera'", ImageView.class);
        target.svLiveVideo = Utils.findRequiredViewAsType(source, R.id.sv_live_video, "field 'svLiveVideo'", ScrollView.class);
        target.tvLiveRecomend = Utils.findRequiredViewAsType(source, R.id.tv_live_recommend, "field 'tvLiveRecomend'", TextView.class);
        target.broadcastDanmuA = Utils.findRequiredViewAsType(source, R.id.broadcastDanmuA, "field 'broadcastDanmuA'", BroadcastDanmakuChannel.class);
        target.broadcastDanmuB = Utils.findRequiredViewAsType(source, R.id.broadcastDanmuB, "field 'broadcastDanmuB'", BroadcastDanmakuChannel.class);
        target.rlLiveMiddle = Utils.findRequiredViewAsType(source, R.id.rl_live_middle, "field 'rlLiveMiddle'", RelativeLayout.class);
        target.liveBottomGame = Utils.findRequiredViewAsType(source, R.id.live_bottom_game, "field 'liveBottomGame'", LiveBottomGame.class);
        target.ivLiveGameStatusHeadpicIng = Utils.findRequiredViewAsType(source, R.id.iv_live_game_status_headpic_ing, "field 'ivLiveGameStatusHeadpicIng'", ImageView.class);
        target.tvLiveGameStatusNicknameIng = Utils.findRequiredViewAsType(source, R.id.tv_live_game_status_nickname_ing, "field 'tvLiveGameStatusNicknameIng'", TextView.class);
        target.rlLiveGameStatusIng = Utils.findRequiredViewAsType(source, R.id.rl_live_game_status_ing, "field 'rlLiveGameStatusIng'", RelativeLayout.class);
        target.playMainLayout = Utils.findRequiredViewAsType(source, R.id.cpr_live_main, "field 'playMainLayout'", CameraPreviewRelativeView.class);
    }

    /**
     * Because of CallSuper, a subclass binding that overrides this must still call it so these
     * fields and the listener get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveBaseActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means any later call fails the check above, even if a step below
        // throws.
        this.target = null;

        target.ivLiveUserHeadpic = null;
        target.rlLiveUserHeadpic = null;
        target.tvLiveTopUserBalance = null;
        target.tvLiveTopUserName = null;
        target.tvLiveTopOnlineNum = null;
        target.rlLiveTopInfo = null;
        target.rlLiveTopInfoAll = null;
        target.hlvPersonList = null;
        target.rlLivePerson = null;
        target.ivLiveClose = null;
        target.rlLiveTop = null;
        target.mTxLiveVideoView = null;
        target.tvLiveNoPlaying = null;
        target.ivLivePlayingLoading = null;
        target.givLivePlayingLoading = null;
        target.rlLivePlayingLoading = null;
        target.ivCamera = null;
        target.svLiveVideo = null;
        target.tvLiveRecomend = null;
        target.broadcastDanmuA = null;
        target.broadcastDanmuB = null;
        target.rlLiveMiddle = null;
        target.liveBottomGame = null;
        target.ivLiveGameStatusHeadpicIng = null;
        target.tvLiveGameStatusNicknameIng = null;
        target.rlLiveGameStatusIng = null;
        target.playMainLayout = null;

        // Removing the listener drops the anonymous class's hold on the activity it captured.
        noPlayingView.setOnLongClickListener(null);
        noPlayingView = null;
    }
}
