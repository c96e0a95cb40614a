/*
 * Drives a live room under Robolectric through the static LiveRoom helpers and checks what the
 * user sees. Each test opens a room by id, then pushes input at it: socket frames via frame,
 * presenter callbacks built by hand, direct onGrabEnd and onPlayEvent calls, and clicks. It then
 * waits with await for toasts, bottom-bar status text, dialogs, the shared bus of recorded names,
 * or TXLivePlayer log lines. LiveRoom.login runs before every test and LiveRoom.close after it, so
 * each test starts from a logged-in session.
 */
package and.zhima.babymachine.live.activity;

import static and.zhima.babymachine.TestSupport.awaitOnBus;
import static and.zhima.babymachine.TestSupport.click;
import static and.zhima.babymachine.live.activity.LiveRoom.await;
import static and.zhima.babymachine.live.activity.LiveRoom.begin;
import static and.zhima.babymachine.live.activity.LiveRoom.bus;
import static and.zhima.babymachine.live.activity.LiveRoom.faces;
import static and.zhima.babymachine.live.activity.LiveRoom.frame;
import static and.zhima.babymachine.live.activity.LiveRoom.open;
import static and.zhima.babymachine.live.activity.LiveRoom.shown;
import static and.zhima.babymachine.live.activity.LiveRoom.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;
import and.zhima.babymachine.index.activity.ShareDialogActivity;
import and.zhima.babymachine.live.SoundPlayer;
import and.zhima.babymachine.live.model.GrabEndBean;
import and.zhima.babymachine.live.presenter.LiveGamePresenter;
import and.zhima.babymachine.live.presenter.LiveRecommendPresenter;
import and.zhima.babymachine.live.presenter.WinPrizeRecordPresenter;
import and.zhima.babymachine.live.widget.dialog.GrabResultFailDialog;
import and.zhima.babymachine.live.widget.dialog.LiveRecommendDialog;
import and.zhima.babymachine.live.widget.dialog.WinThePrizeDialog;
import and.zhima.babymachine.network.websocket.WebSocketMsgController;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.rtmp.TXLiveConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServers;

/** The rules the room's jobs rest on: refusals, machine states, result dialogs, lists, the player and the music. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomRulesTest {

    /**
     * JUnit runs this before each test; the test that checks isLogged relies on it being true at
     * the start.
     */
    @Before
    public void logIn() throws Exception {
        LiveRoom.login();
    }

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    public void leave() throws Exception {
        LiveRoom.close();
    }

    /**
     * Room 103 refuses starts, room 102 accepts them; the status checks read
     * tv_live_bottom_game_begin_status through status().
     */
    @Test
    public void refusedStartsAndMachinesSetTheBottomBar() throws Exception {
        LiveMediaPlayerActivity room = open("103");
        // The start is only tried once the recommend entry is shown.
        await(() -> shown(room.tvLiveRecomend));
        // 351: the machine is under repair
        begin(room);
        await(() -> "机器维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("空闲中", status(room));
        // the socket refuses a machine that can't be used
        room.liveEngine.sendCommand("initMachine");
        await(() -> "开始游戏".equals(status(room)));
        // 39: someone else holds it; other codes only toast
        new LiveGamePresenter.StartGameCallback(room.presenter).onCallback(false, "39", "有人正在玩，请稍等", null);
        await(() -> "他人游戏中".equals(status(room)));
        new LiveGamePresenter.StartGameCallback(room.presenter).onCallback(false, "1", "游戏已经开始了", null);
        await(() -> "游戏已经开始了".equals(ShadowToast.getTextOfLatestToast()));
        // Code 1 toasted its message but the bar kept the value set by code 39.
        assertEquals("他人游戏中", status(room));

        LiveMediaPlayerActivity free = open("102");
        free.liveEngine.sendCommand("initMachine");
        await(() -> "请先开始游戏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始游戏", status(free));
    }

    /**
     * Each onMachineStatus frame carries status, holder uid, leftTime and extra.islist; the banner
     * and bar follow the latest frame.
     */
    @Test
    public void machineStatusAndCountdownSetBannerAndBottomBar() throws Exception {
        LiveMediaPlayerActivity room = open("102");
        frame("onMachineStatus", "{\"status\":1,\"uid\":\"10002\",\"leftTime\":20,\"extra\":{\"islist\":0}}");
        // the player's profile comes from /user/info
        await(() -> "阿花正在游戏中".equals(room.tvLiveGameStatusNicknameIng.getText().toString()));
        assertEquals("他人游戏中", status(room));
        // held for another user: the queue's next one may cancel, the others subscribe (the holder's profile is fetched again)
        frame("onMachineStatus", "{\"status\":4,\"uid\":\"10002\",\"leftTime\":0,\"extra\":{\"islist\":1}}");
        await(() -> "取消预约".equals(status(room)) && shown(room.rlLiveGameStatusIng));
        frame("onMachineStatus", "{\"status\":4,\"uid\":\"10002\",\"leftTime\":0,\"extra\":{\"islist\":0}}");
        await(() -> "预约".equals(status(room)) && shown(room.rlLiveGameStatusIng));
        // Here uid 10001 shows rl_live_bottom_game_ing and a banner with no name in front.
        LiveRoom.pass(1);
        frame("onMachineStatus", "{\"status\":1,\"uid\":\"10001\",\"leftTime\":20,\"extra\":{\"islist\":0}}");
        await(() -> shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        assertEquals("正在游戏中", room.tvLiveGameStatusNicknameIng.getText().toString());
        // A game frame with leftTime 0 hides both the banner and the playing bar.
        frame("onGaming", "{\"leftTime\":0}");
        await(() -> !shown(room.rlLiveGameStatusIng));
        assertFalse(shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        frame("onMachineStatus", "{\"status\":3,\"uid\":\"10003\",\"leftTime\":0,\"extra\":{\"islist\":0}}");
        await(() -> "大熊正在游戏中".equals(room.tvLiveGameStatusNicknameIng.getText().toString()));
        // Status 2 with an empty uid puts the bar back to 开始游戏 and hides the banner.
        frame("onMachineStatus", "{\"status\":2,\"uid\":\"\",\"leftTime\":0,\"extra\":{\"islist\":0}}");
        await(() -> "开始游戏".equals(status(room)));
        assertFalse(shown(room.rlLiveGameStatusIng));
        // after a countdown that ran out, a game whose start names no time counts from 20
        frame("onGaming", "{\"leftTime\":1}");
        // Trace: leftTime 1 is counted down to (0) on tv_live_game_go_time.
        await(() -> "(0)".equals(text(room, R.id.tv_live_game_go_time)));
        frame("onGaming", "{\"leftTime\":0}");
        frame("initSuccess", "{\"balance\":80,\"leftTime\":0}");
        // After the ran-out countdown, initSuccess with leftTime 0 starts from 20, so the first
        // tick shows (19).
        await(() -> "(19)".equals(text(room, R.id.tv_live_game_go_time)));
    }

    /**
     * The online count must stay 1 and the face list must hold one entry however often the same
     * viewer joins.
     */
    @Test
    public void aViewerIsCountedOnce() throws Exception {
        LiveRoom.viewer("102");
        LiveMediaPlayerActivity room = open("102");
        await(() -> "1人在线".equals(room.tvLiveTopOnlineNum.getText().toString()));
        // the same user on one more device, and someone unknown leaving
        LiveRoom.record("onLogin");
        LiveRoom.viewer("102");
        frame("onLogout", "{\"uid\":\"10003\",\"nickname\":\"大熊\"}");
        // Waiting for onLogin on the bus makes sure the second login frame was handled before the
        // count is checked.
        await(() -> bus.contains("onLogin"));
        assertEquals("1人在线", room.tvLiveTopOnlineNum.getText().toString());
        assertEquals(1, faces(room));
    }

    /**
     * onGrabEnd is called with beans from end(): grabNum 0 gives the fail dialog and sound,
     * grabNum 1 the win dialog.
     */
    @Test
    public void resultDialogsCountDownAndLetTheMachineGo() throws Exception {
        LiveMediaPlayerActivity room = open("103");
        LiveRoom.record("dropOccupyGame");
        room.onGrabEnd(end(0, 2, 2));
        Dialog fail = ShadowDialog.getLatestDialog();
        assertTrue(fail instanceof GrabResultFailDialog);
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.grab_fail_audio));
        // The credits line comes from the bean's credits, 3, giving 获得3积分.
        assertEquals("获得3积分", LiveRoom.text(fail, R.id.tv_grab_fail_result_credits));
        // the again button counts the wait down; at zero the machine is let go
        await(() -> !fail.isShowing() && !bus.isEmpty());
        // Only one drop was recorded, so the countdown let the machine go exactly once.
        assertEquals("[dropOccupyGame]", bus.toString());

        room.onGrabEnd(end(1, 1, 10));
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("兔子", LiveRoom.text(won, R.id.tv_live_dialog_content));
        click(won.findViewById(R.id.btn_live_dialog_succ_share));
        // The win dialog's share button starts ShareDialogActivity with type 3.
        assertEquals(3, sharedType());
        room.onGrabEnd(end(1, 1, 10));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_grab_succ_dialog_close));
        // Closing the second win dialog records a second dropOccupyGame, making two on the bus.
        await(() -> bus.size() == 2);
        // again: a new paid start (refused here: the machine is under repair)
        room.onGrabEnd(end(0, 1, 10));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_live_dialog_fail_again));
        await(() -> "机器维护中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpAfterALostGameLetsTheMachineGo() throws Exception {
        // The stub is set to lose the grab so the game ends in the fail dialog.
        StubServers.room().setGrabWins(false);
        LiveMediaPlayerActivity room = open("101");
        LiveRoom.record("onDropOccupyGame");
        begin(room);
        await(() -> shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        click(room.findViewById(R.id.rl_live_game_go));
        await(() -> ShadowDialog.getLatestDialog() instanceof GrabResultFailDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_live_dialog_fail_help));
        // The help button starts the share screen with type 4, then the machine is let go.
        assertEquals(4, sharedType());
        await(() -> bus.contains("onDropOccupyGame"));
    }

    @Test
    public void longPressShowsRoomAndDevice() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        room.tvLiveNoPlaying.performLongClick();
        // The toast puts a leading space before the room number and no separator before the device
        // ID.
        assertEquals(" 房间号：101设备ID：dev-701", ShadowToast.getTextOfLatestToast());
    }

    /**
     * starts() counts startPlay log lines, so each restart of the player adds one.
     */
    @Test
    public void theStreamComesBackAfterADisconnectButNotAfterAnEnd() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        await(() -> !shown(room.rlLivePlayingLoading));
        int starts = starts();
        room.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        // Three seconds of main-looper time pass; an end event must not restart the stream in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(starts, starts());
        room.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A network disconnect restarts the stream within those three seconds.
        assertEquals(starts + 1, starts());
        // with no network, it waits for the network to come back
        LiveRoom.network(false);
        room.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(starts + 1, starts());
        LiveRoom.network(true);
        // The restart comes as soon as the network is back, with no idle in between.
        assertEquals(starts + 2, starts());
    }

    @Test
    public void musicFollowsTheRoomAndTheGame() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        // Pausing and resuming the activity through its controller stops and starts the background
        // music.
        LiveRoom.controller(room).pause();
        assertFalse(LiveRoom.music.mediaPlayer.isPlaying());
        LiveRoom.controller(room).resume();
        assertTrue(LiveRoom.music.mediaPlayer.isPlaying());
        // A grab result stops the music; the next game frame with time left starts it again.
        room.onGrabEnd(end(0, 1, 0));
        assertFalse(LiveRoom.music.mediaPlayer.isPlaying());
        frame("onGaming", "{\"leftTime\":5}");
        await(() -> LiveRoom.music.mediaPlayer.isPlaying());
    }

    /**
     * In the progress layout, child 0 is loading, child 1 the empty state and child 2 the error
     * text, as the checks use them.
     */
    @Test
    public void winHistoryShowsEmptyAndErrorStatesAndRetries() throws Exception {
        LiveMediaPlayerActivity room = open("102");
        WinThePrizeDialog empty = new WinThePrizeDialog(room).setRoomId("102");
        ViewGroup progress = empty.findViewById(R.id.progress);
        await(() -> shown(progress.getChildAt(1)) && !shown(progress.getChildAt(0)));
        // a success without data is an empty list too
        WinThePrizeDialog nothing = new WinThePrizeDialog(room);
        WinPrizeRecordPresenter presenter = new WinPrizeRecordPresenter(nothing);
        // A success whose result is null also shows the empty child.
        new WinPrizeRecordPresenter.WinPrizeRecordCallback(presenter).onCallback(true, "0", "", null);
        ViewGroup none = nothing.findViewById(R.id.progress);
        await(() -> shown(none.getChildAt(1)));

        WinThePrizeDialog failed = new WinThePrizeDialog(room).setRoomId("999");
        ViewGroup error = failed.findViewById(R.id.progress);
        await(() -> "加载失败，点击重试".equals(((TextView) error.getChildAt(2)).getText().toString()));
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the later wait can only pass on a toast from the retry.
        ShadowToast.reset();
        error.performClick();
        // Tapping the error shows the loading child at once, before the retry's answer arrives.
        assertTrue(shown(error.getChildAt(0)));
        await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The recommend dialog for keyword 703 starts in error and loads three rooms on retry.
     */
    @Test
    public void recommendListRetriesAfterAnErrorAndTakesAnEmptyAnswer() throws Exception {
        LiveMediaPlayerActivity room = open("103");
        // the first page fails before anything is shown; a tap on the error retries
        LiveRecommendDialog more = new LiveRecommendDialog(room).setKeyword("703");
        // Feeding a null result with a message before any page loaded puts the layout into
        // STATE_ERROR.
        more.onLoadResult(null, "网络不给力");
        SuperLoadingLayout state = more.findViewById(R.id.sly_live_recommend);
        assertEquals(SuperLoadingLayout.STATE_ERROR, state.getCurrentState());
        RecyclerView list = more.findViewById(R.id.rlv_live_recommend);
        more.findViewById(R.id.tv_error_state).performClick();
        await(() -> state.getCurrentState() == SuperLoadingLayout.STATE_SUCCESS);
        assertEquals(3, list.getAdapter().getItemCount());
        // a success without data leaves the list as it is
        new LiveRecommendPresenter.LiveRecommendCallback(new LiveRecommendPresenter(more)).onCallback(true, "0", "", null);
        // Idling the main looper lets any posted work from the callback run before the count is
        // checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * A non-JSON frame must not disturb the room, and errno -100 must log the user out.
     */
    @Test
    public void aBadFrameIsDroppedAndALostSessionNoted() throws Exception {
        LiveMediaPlayerActivity room = open("102");
        assertTrue(AppLocalConfig.getInstance().isLogged);
        new WebSocketMsgController().dispatchMessage("<html>502</html>");
        new WebSocketMsgController().dispatchMessage("{\"cmd\":\"onGaming\",\"errno\":\"-100\",\"msg\":\"请先登录\"}");
        await(() -> !AppLocalConfig.getInstance().isLogged);
        // With the session lost, the playing bar stays hidden.
        assertFalse(shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        // an error answer also reaches a presenter without a view
        LiveGamePresenter viewless = new LiveGamePresenter(null);
        awaitOnBus("initFail", () -> new WebSocketMsgController()
                .dispatchMessage("{\"cmd\":\"initFail\",\"errno\":\"1\",\"msg\":\"房间不存在\"}"));
        // The viewless presenter is unregistered once the frame went through.
        viewless.unregister();
    }

    /**
     * Reads the bottom bar's start-status text, the value most checks compare against.
     */
    private static String status(LiveBaseActivity room) {
        return text(room, R.id.tv_live_bottom_game_begin_status);
    }

    /**
     * Builds a grab result with fixed credits 3 and toy 兔子; grabNum 0 is used for a loss and 1 for
     * a win, and mode and waitTime vary per case.
     */
    private static GrabEndBean end(long grabNum, int mode, long waitTime) {
        GrabEndBean bean = new GrabEndBean();
        bean.grabNum = grabNum;
        bean.mode = mode;
        bean.waitTime = waitTime;
        bean.credits = 3;
        bean.toyName = "兔子";
        return bean;
    }

    /**
     * Takes the next started activity intent and reads its share type, 0 if the extra is missing;
     * each call consumes one started intent.
     */
    private static int sharedType() {
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return share.getIntExtra(ShareDialogActivity.EXTRA_TYPE, 0);
    }

    /**
     * Counts log lines tagged TXLivePlayer whose message starts with startPlay, over the whole log
     * kept so far.
     */
    private static int starts() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TXLivePlayer")) {
            if (item.msg.startsWith("startPlay")) n++;
        }
        return n;
    }
}
