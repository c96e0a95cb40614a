/*
 * Exercises LiveMediaPlayerActivity end to end through the LiveRoom helpers. Each test logs in,
 * opens a room by id from StubServers, drives clicks, touches and server frames, and waits on the
 * main looper until the expected view or bus state appears. LiveRoom.close runs after each test
 * and tears down every room, viewer socket and bus subscription. A game always goes in this order:
 * begin, wait for the playing layout, go, then close the result dialog before the machine is free
 * again.
 */
package and.zhima.babymachine.live.activity;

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
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.activity.ShareDialogActivity;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.index.model.WebBundleBean;
import and.zhima.babymachine.live.SoundPlayer;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.live.presenter.LiveGamePresenter;
import and.zhima.babymachine.live.widget.dialog.GrabResultSuccDialog;
import and.zhima.babymachine.live.widget.dialog.LiveRecommendDialog;
import and.zhima.babymachine.live.widget.dialog.UnderBalanceDialog;
import and.zhima.babymachine.live.widget.dialog.WinThePrizeDialog;
import and.zhima.babymachine.network.websocket.WebSocketLiveEngine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stub.server.StubServers;

/** The live claw-machine room's jobs, each through the room as the app opens it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    @Before
    public void logIn() throws Exception {
        LiveRoom.login();
    }

    @After
    public void leave() throws Exception {
        LiveRoom.close();
    }

    @Test
    public void opensTheRoomWithUserBalancePriceStreamAndMusic() throws Exception {
        // Room 101's server data gives the name, the price of 20 and the stream URL checked below.
        LiveMediaPlayerActivity room = open("101");
        assertEquals("小娃娃", room.tvLiveTopUserName.getText().toString());
        // The balance text is built from UserInfoConfig, so after login the two must agree.
        assertEquals("余额：" + UserInfoConfig.getInstance().balance, room.tvLiveTopUserBalance.getText().toString());
        assertEquals("20币/次", text(room, R.id.tv_live_bottom_game_begin_price));
        // the first frame of the room's stream hides the loading layer
        await(() -> !shown(room.rlLivePlayingLoading));
        // The player logs its start under the TXLivePlayer tag; the first entry must name this
        // room's stream URL.
        assertTrue(ShadowLog.getLogsForTag("TXLivePlayer").get(0).msg.startsWith("startPlay rtmp://localhost:18080/live/101a"));
        // The room binds BackAudioService, which LiveRoom.login wired to the music instance, so
        // the player is checked there.
        assertTrue(LiveRoom.music.mediaPlayer.isPlaying());
    }

    @Test
    public void roomStatusShowsViewersRecommendLinkAndOpensTheSocket() throws Exception {
        // The viewer joins before the room opens, so the room's first status already counts one
        // person online.
        LiveRoom.viewer("103");
        LiveMediaPlayerActivity room = open("103");
        // the machine is paused (status 10) and the server asks for the recommend link
        await(() -> shown(room.tvLiveRecomend));
        assertEquals("1人在线", room.tvLiveTopOnlineNum.getText().toString());
        assertEquals(1, faces(room));
        // Two sockets: the viewer's and the room's.
        assertEquals(2, StubServers.room().getConnections().size());
    }

    @Test
    public void startingAGamePaysAndInitsTheMachineOrAsksForMoney() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        // Read before begin so the charge of 20 can be checked: a balance of 100, for example,
        // must read 80 afterwards.
        long balance = UserInfoConfig.getInstance().balance;
        begin(room);
        // initSuccess answers the initMachine that follows a paid start
        await(() -> shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        assertEquals("余额：" + (balance - 20), room.tvLiveTopUserBalance.getText().toString());
        assertEquals(balance - 20, UserInfoConfig.getInstance().balance);
        // The game is ended and its dialog closed before the failure case, so the room is not left
        // mid-game.
        endGame(room);

        // Calls the start callback directly with a failure whose code is 34; the room must answer
        // with an UnderBalanceDialog that is showing.
        new LiveGamePresenter.StartGameCallback(room.presenter).onCallback(false, "34", "余额不足", null);
        await(() -> ShadowDialog.getLatestDialog() instanceof UnderBalanceDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playingSteersWhilePressedAndGrabsWhenTheCountdownEnds() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        // Subscribed before begin, so every steering and grab command the room posts is caught in
        // order.
        LiveRoom.record("moveLeft", "moveBackward", "moveStop", "grab", "onGrabEnd");
        begin(room);
        await(() -> shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        View left = room.findViewById(R.id.iv_live_game_left);
        // Each press posts a move on ACTION_DOWN and moveStop on ACTION_UP.
        press(left, MotionEvent.ACTION_DOWN);
        press(left, MotionEvent.ACTION_UP);
        // the other camera turns the arrows a quarter round
        click(room.findViewById(R.id.iv_live_camera));
        // The same left arrow after the camera switch posts moveBackward, which gives four
        // commands in all.
        press(left, MotionEvent.ACTION_DOWN);
        press(left, MotionEvent.ACTION_UP);
        await(() -> bus.size() == 4);
        assertEquals("[moveLeft, moveStop, moveBackward, moveStop]", bus.toString());
        // the server resyncs the countdown to its last second; at zero the claw grabs
        frame("onGaming", "{\"leftTime\":1}");
        await(() -> bus.contains("onGrabEnd"));
        assertEquals("(0)", text(room, R.id.tv_live_game_go_time));
        assertTrue(bus.indexOf("grab") < bus.indexOf("onGrabEnd"));
        // The countdown ended the game, so only the result dialog is left to close.
        dropGame();
    }

    @Test
    public void aWonGameEndsWithItsSoundAndDialogWhoseButtonsLeaveTheMachine() throws Exception {
        // The server is set so the next grab wins; close() resets it to null.
        StubServers.room().setGrabWins(true);
        LiveMediaPlayerActivity room = open("101");
        LiveRoom.record("onDropOccupyGame");
        begin(room);
        await(() -> shown(room.findViewById(R.id.rl_live_bottom_game_ing)));
        // Go grabs at once, without waiting for the countdown.
        click(room.findViewById(R.id.rl_live_game_go));
        await(() -> ShadowDialog.getLatestDialog() instanceof GrabResultSuccDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("皮卡丘", LiveRoom.text(dialog, R.id.tv_live_dialog_content));
        // Both the start sound and the win sound played on the shared SoundPlayer.
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.go_audio));
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.grab_succ_audio));
        // The my-doll button dismisses the dialog and opens a web page whose URL contains myDoll.
        click(dialog.findViewById(R.id.btn_live_dialog_succ_my_baby));
        assertFalse(dialog.isShowing());
        assertTrue(webPage().contains("myDoll"));
        // the machine held for the winner is let go
        await(() -> bus.contains("onDropOccupyGame"));
        // Once the held machine is released, the start button shows its start label again.
        assertEquals("开始游戏", text(room, R.id.tv_live_bottom_game_begin_status));
    }

    @Test
    public void othersInTheRoomShowAsViewersPlayersAndDanmu() throws Exception {
        LiveMediaPlayerActivity room = open("102");
        // The viewer joins after the room opened, so the room learns of it only through its
        // socket; closing that socket brings the count back to 0.
        WebSocketLiveEngine other = LiveRoom.viewer("102");
        await(() -> faces(room) == 1);
        assertEquals("1人在线", room.tvLiveTopOnlineNum.getText().toString());
        other.close();
        await(() -> faces(room) == 0);
        assertEquals("0人在线", room.tvLiveTopOnlineNum.getText().toString());

        // A frame in which another user, uid 10002, starts a game: the room shows that player and
        // marks its own start as taken.
        frame("onStartGame", "{\"uid\":\"10002\",\"nickname\":\"阿花\",\"headPic\":\"\"}");
        await(() -> shown(room.rlLiveGameStatusIng));
        assertEquals("阿花正在游戏中", room.tvLiveGameStatusNicknameIng.getText().toString());
        assertEquals("他人游戏中", text(room, R.id.tv_live_bottom_game_begin_status));
        frame("onGrabResult", "{\"uid\":\"10002\",\"mode\":1,\"nickname\":\"阿花\",\"headPic\":\"\",\"payload\":\"抓中了小熊\"}");
        // findViewsWithText is run again on each poll because the danmu text appears only after
        // the frame has been handled; the text is the nickname and the payload joined by a space.
        ArrayList<View> danmu = new ArrayList<>();
        await(() -> {
            room.broadcastDanmuA.findViewsWithText(danmu, "阿花 抓中了小熊", View.FIND_VIEWS_WITH_TEXT);
            return !danmu.isEmpty();
        });
        // scrolled across the lane and out at the left
        assertTrue(room.broadcastDanmuA.getTranslationX() < 0);
        // The other player's status layer is hidden once the result arrives.
        assertFalse(shown(room.rlLiveGameStatusIng));
        // A machine status frame with status 0 and no uid must bring back the idle label.
        frame("onMachineStatus", "{\"status\":0,\"uid\":\"\",\"leftTime\":0,\"extra\":{\"islist\":0}}");
        await(() -> "空闲中".equals(text(room, R.id.tv_live_bottom_game_begin_status)));
    }

    @Test
    public void bottomFunctionsOpenDetailsHistoryShareAndRechargeThatRefreshesTheBalance() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        // the video is twice the middle's height; the other camera's half shows below
        await(() -> room.mTxLiveVideoView.getHeight() == 2 * room.rlLiveMiddle.getHeight());
        // The camera button scrolls the video down by one middle height, and a second tap scrolls
        // it back to 0.
        click(room.findViewById(R.id.iv_live_camera));
        assertEquals(room.rlLiveMiddle.getHeight(), room.svLiveVideo.getScrollY());
        click(room.findViewById(R.id.iv_live_camera));
        assertEquals(0, room.svLiveVideo.getScrollY());

        click(room.findViewById(R.id.iv_live_bottom_game_detail));
        // The details page URL ends with the encoded doll_id=501 of this room's doll.
        assertTrue(webPage().endsWith("doll_id%3D501"));

        click(room.findViewById(R.id.iv_live_bottom_game_history));
        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(history instanceof WinThePrizeDialog);
        // The rows sit in the ListView inside the dialog's pull-to-refresh view; the last row's
        // nickname is checked once rows have loaded.
        ListView rows = (ListView) ((ViewGroup) history.findViewById(R.id.ptlv_dialog_win_prize)).getChildAt(0);
        await(() -> rows.getAdapter().getCount() > 0);
        assertEquals("阿花", ((TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)
                .findViewById(R.id.tv_live_win_dialog_nickname)).getText().toString());
        // Dismissed so that it does not stay the latest dialog while the next buttons are checked.
        history.dismiss();

        click(room.findViewById(R.id.iv_live_bottom_game_share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share page gets type 1 and the room id as extras.
        assertEquals(1, share.getIntExtra(ShareDialogActivity.EXTRA_TYPE, 0));
        assertEquals("101", share.getStringExtra(ShareDialogActivity.EXTRA_ROOM_ID));

        click(room.findViewById(R.id.iv_live_bottom_game_recharge));
        // Recharge is started for a result; this same intent is fed back to the room below.
        Intent recharge = shadowOf(room).getNextStartedActivityForResult().intent;
        // WeChat Pay brings the recharge page back with wxPaySucc; it answers RESULT_OK
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, recharge).setup();
        WebBundleBean paid = new WebBundleBean();
        paid.setWxPaySucc(true);
        // A new intent with wxPaySucc set makes the page set RESULT_OK before it finishes.
        page.newIntent(new Intent(room, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_WEB_INFO, paid));
        page.get().finish();
        // Blanked so that the await below can only pass on a refresh caused by the result.
        room.tvLiveTopUserBalance.setText("");
        // The page's result code is handed to the room as its activity result, which triggers the
        // balance refresh.
        shadowOf(room).receiveResult(recharge, shadowOf(page.get()).getResultCode(), null);
        await(() -> room.tvLiveTopUserBalance.getText().length() > 0);
        assertEquals("余额：" + UserInfoConfig.getInstance().balance, room.tvLiveTopUserBalance.getText().toString());
    }

    @Test
    public void moreMachinesListsSameMachinesAndSwitchesTheRoomInPlace() throws Exception {
        LiveMediaPlayerActivity room = open("103");
        await(() -> shown(room.tvLiveRecomend));
        // Room 103's recommend link opens the dialog of same machines.
        click(room.tvLiveRecomend);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof LiveRecommendDialog);
        RecyclerView list = more.findViewById(R.id.rlv_live_recommend);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(LiveRoom.text(more, R.id.tv_live_recommend_count).startsWith("同款机器3台"));
        SmartRefreshLayout refresh = more.findViewById(R.id.sry_live_recommend);
        // Loading more and refreshing must both complete without changing the count of 3.
        refresh.autoLoadmore();
        await(() -> !refresh.isLoading());
        refresh.autoRefresh();
        await(() -> !refresh.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());

        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent for the chosen machine carries as many share entries as the current room.
        assertEquals(room.roomInfo.shareBeans.size(), ((LiveIntentRoomInfoBean) next.getSerializableExtra(LiveBaseActivity.EXTRA_ROOM_INFO)).shareBeans.size());
        // singleTop: the room takes the new intent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, room.getPackageManager().getActivityInfo(room.getComponentName(), 0).launchMode);
        // Because the room is singleTop, the intent is delivered with newIntent instead of
        // building a second activity.
        LiveRoom.controller(room).newIntent(next);
        assertFalse(more.isShowing());
        // The room now shows room 101 and its price, with one socket: the old socket is closed and
        // the recommend link is hidden.
        assertEquals("101", room.roomId);
        assertEquals("20币/次", text(room, R.id.tv_live_bottom_game_begin_price));
        await(() -> StubServers.room().getConnections().size() == 1 && !shown(room.tvLiveRecomend));
    }

    @Test
    public void aDroppedSocketReconnectsUnlessTheNetworkIsGoneAndLeavingClosesAll() throws Exception {
        LiveMediaPlayerActivity room = open("101");
        // After the server drops it, the room reconnects by itself.
        dropSockets();
        await(() -> StubServers.room().getConnections().size() == 1);

        // With the network reported gone, the room shows a toast, and after another drop no socket
        // comes back within 3 s.
        LiveRoom.network(false);
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        dropSockets();
        LiveRoom.pass(3);
        assertTrue(StubServers.room().getConnections().isEmpty());
        // Wi-Fi comes back and the room reconnects.
        LiveRoom.network(true);
        await(() -> StubServers.room().getConnections().size() == 1);

        // Leaving the room closes its socket and unbinds the music service.
        LiveRoom.controller(room).pause().stop().destroy();
        await(() -> StubServers.room().getConnections().isEmpty());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    private static void press(View arrow, int action) {
        // One touch at (5, 5), with the current uptime as both down time and event time.
        arrow.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    private static String webPage() {
        // Consumes the next started intent and returns the URL of its WebBundleBean, so each call
        // sees a newer start.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((WebBundleBean) web.getSerializableExtra(WebViewActivity.EXTRA_WEB_INFO)).getUrl();
    }

    /** Go, then close the result dialog: the machine is free again. */
    private static void endGame(Activity room) throws Exception {
        // Go ends the game; the result dialog must be showing before dropGame closes it.
        click(room.findViewById(R.id.rl_live_game_go));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dropGame();
    }

    private static void dropGame() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        // The win dialog and the loss dialog have different close buttons; the test clicks
        // whichever one the shown dialog has.
        View close = result.findViewById(R.id.iv_grab_succ_dialog_close);
        click(close != null ? close : result.findViewById(R.id.iv_grab_fail_dialog_close));
    }

    /** The server drops every socket; returns when they are gone. */
    private static void dropSockets() throws Exception {
        // The sockets are closed from the server side; the await waits for the server's list to
        // empty, not for the app to notice.
        for (org.java_websocket.WebSocket s : StubServers.room().getConnections()) s.close();
        await(() -> StubServers.room().getConnections().isEmpty());
    }
}
