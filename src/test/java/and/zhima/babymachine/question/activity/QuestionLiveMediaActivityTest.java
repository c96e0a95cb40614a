/*
 * Runs QuestionLiveMediaActivity against StubServers. The HTTP API supplies quiz and account data,
 * and the quiz socket server sends question, result, dismiss and finish frames when the test calls
 * for them. start sets up the servers and opens the activity with a QuestionIndexBean, as the quiz
 * index does, with its status taken from the sign of startIn. open also waits for the online
 * count, which arrives over the socket. The tests cover the countdown, opening through
 * QuestionLiveBaseActivity without a bean, stream restart, answering, revive cards, the winners
 * list, a win, chat and leaving, and reconnects.
 */
package and.zhima.babymachine.question.activity;

import static and.zhima.babymachine.TestSupport.await;
import static and.zhima.babymachine.TestSupport.awaitOnBus;
import static and.zhima.babymachine.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.activity.ShareDialogActivity;
import and.zhima.babymachine.network.model.WsResult;
import and.zhima.babymachine.question.QuizTests;
import and.zhima.babymachine.question.model.QuestionIndexBean;
import and.zhima.babymachine.question.model.QuestionMessageContent;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean;
import and.zhima.babymachine.question.widget.dialog.AnswerEndDialog;
import and.zhima.babymachine.question.widget.dialog.BindPhoneDialog;
import and.zhima.babymachine.question.widget.dialog.UseLifeCardDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.tencent.rtmp.TXLiveConstants;

import org.java_websocket.WebSocket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServers;
import tv.zenlemex.baselib.message.Message;
import tv.zenlemex.baselib.message.MessageBusImpl;

/** The live quiz against the stand-in servers: the quiz socket is driven step by step. */
@RunWith(RobolectricTestRunner.class)
public class QuestionLiveMediaActivityTest {

    private ActivityController<QuestionLiveMediaActivity> controller;
    private QuestionLiveMediaActivity activity;

    @After
    public void tearDown() {
        // Null when a test never set controller, as with the base-launcher test, or destroyed it
        // itself, as the reconnect test does.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** opens the live quiz as the quiz index does, with the bean of a quiz that starts startIn seconds from now */
    private void start(long startIn) throws Exception {
        QuizTests.setUp(startIn);
        QuestionIndexBean bean = new QuestionIndexBean();
        // In seconds, like eventTime, which is set startIn seconds after now.
        bean.nowTime = System.currentTimeMillis() / 1000;
        bean.eventTime = bean.nowTime + startIn;
        bean.countDownDuration = 300;
        // A positive startIn means the quiz is still ahead (LIVE_WILL_BEGIN); zero or negative
        // means a round is already running (LIVE_UNSWER_ING).
        bean.status = startIn > 0 ? QuestionIndexBean.LIVE_WILL_BEGIN : QuestionIndexBean.LIVE_UNSWER_ING;
        bean.streamUrl = "rtmp://localhost:" + StubServers.HTTP_PORT + "/live/quiz";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionLiveMediaActivity.class).putExtra("questionIndex", bean);
        controller = Robolectric.buildActivity(QuestionLiveMediaActivity.class, intent).setup();
        activity = controller.get();
    }

    /** started, and its socket open */
    private void open(long startIn) throws Exception {
        start(startIn);
        // Waits for the online count text, which comes over the quiz socket, so tests that call
        // open can drive the socket straight away.
        await(() -> text(R.id.tv_question_live_online).endsWith("人在线"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void countsDownToTheStartOverTheStreamWithTheSocketOpen() throws Exception {
        // Three seconds is short enough to watch the countdown run out in real time.
        start(3);
        // the countdown runs on a Timer in real time: its first tick comes at once
        await(() -> visibility(R.id.iv_question_live_down_time) == View.VISIBLE);
        await(() -> text(R.id.tv_question_live_online).endsWith("人在线"));
        assertEquals(View.GONE, visibility(R.id.iv_question_live_bg));
        // The countdown image hides once the three seconds are up, the time layout was never used
        // for so short a wait, and the video view is shown.
        await(() -> visibility(R.id.iv_question_live_down_time) == View.GONE);
        assertEquals(View.GONE, visibility(R.id.ly_question_live_count_down_time));
        assertEquals(View.VISIBLE, visibility(R.id.tx_video_question_live));
    }

    @Test
    public void opensThroughTheBaseLauncherWithoutABeanAndTakesTheQuizFromTheServer() throws Exception {
        QuizTests.setUp(100);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent has no QuestionIndexBean, so the base activity must fetch the quiz
        // from the server, which the await on getQuestionIndexBean checks.
        QuestionLiveBaseActivity.Companion.startActivity(from, 1);
        ActivityController<QuestionLiveBaseActivity> base = Robolectric.buildActivity(QuestionLiveBaseActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        await(() -> base.get().getQuestionIndexBean() != null);
        assertEquals(QuestionIndexBean.LIVE_WILL_BEGIN, base.get().getQuestionIndexBean().status);
        // Destroyed here because this test never sets controller, so tearDown skips it.
        base.pause().stop().destroy();
    }

    @Test
    public void theStreamStartsAgainTwoSecondsAfterANetworkDisconnect() throws Exception {
        // At -10 the quiz is ten seconds into its run, so the stream plays and its first frame
        // hides the background.
        open(-10);
        await(() -> visibility(R.id.iv_question_live_bg) == View.GONE);
        // the background again, as before a first frame: the next first frame hides it
        activity.findViewById(R.id.iv_question_live_bg).setVisibility(View.VISIBLE);
        // Fires the player's network-disconnect event directly; the background hides again only
        // after the restarted stream's next first frame.
        activity.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
        await(() -> visibility(R.id.iv_question_live_bg) == View.GONE, Duration.ofMillis(100));
    }

    @Test
    public void showsTheLongCountdownAsTime() throws Exception {
        // 100 seconds is 01:40; a few seconds pass before open returns, so the pattern accepts
        // anything from 01:30 to 01:49.
        open(100);
        assertEquals(View.VISIBLE, visibility(R.id.ly_question_live_count_down_time));
        assertTrue(text(R.id.tv_question_live_down_time), text(R.id.tv_question_live_down_time).matches("01:[34]\\d"));
    }

    @Test
    public void asksTakesOneAnswerShowsTheResultAndDismissesIt() throws Exception {
        open(-10);
        // ask(0) sends the first of three questions, shown as page 1/3, with a ten-second timer.
        StubServers.quiz().ask(0);
        await(() -> visibility(R.id.layout_question_live_answer) == View.VISIBLE);
        assertEquals("熊猫最爱吃什么？", text(R.id.tv_answer_question_content));
        assertEquals("1/3", text(R.id.tv_dialog_answer_page));
        assertEquals("竹子", text(R.id.rb_answer_option_0));
        assertEquals("10", text(R.id.rpg_dialog_answer_down_time));
        RadioButton option = activity.findViewById(R.id.rb_answer_option_0);
        assertTrue(option.isEnabled());
        // the stand-in acknowledges the answer once it has taken it
        awaitOnBus(QuestionMessageContent.ON_ANSWER_QUESTION, option::performClick);
        // After one answer every option is locked; option 1 stands in the check for the ones not
        // chosen.
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_answer_option_1)).isEnabled());
        StubServers.quiz().result();
        await(() -> visibility(R.id.ly_question_live_answer_result) == View.VISIBLE);
        assertEquals(1, ((ImageView) activity.findViewById(R.id.iv_dialog_answer_status)).getDrawable().getLevel());
        // Per-option answer counts: this user's single answer on option 0 is the only one counted.
        assertEquals("1", text(R.id.tv_question_live_answer_option_count_0));
        assertEquals("0", text(R.id.tv_question_live_answer_option_count_1));
        StubServers.quiz().dismiss();
        await(() -> visibility(R.id.layout_question_live_answer) == View.GONE);
    }

    @Test
    public void aWrongAnswerUsesAReviveCardWhileOneIsLeftThenTheUserIsOut() throws Exception {
        open(-10);
        await(() -> !text(R.id.tv_question_live_life_num).isEmpty());
        // One pass per card the user holds. The test never answers, so each result is a miss that
        // spends a card, and the shown count drops by one each time.
        for (int cards = Integer.parseInt(text(R.id.tv_question_live_life_num)); cards > 0; cards--) {
            // Kept so that a dialog from this round can be told apart from one shown in an earlier
            // round.
            Dialog before = ShadowDialog.getLatestDialog();
            StubServers.quiz().ask(0);
            await(() -> visibility(R.id.layout_question_live_answer) == View.VISIBLE);
            StubServers.quiz().result();
            await(() -> ShadowDialog.getLatestDialog() != before);
            assertTrue(ShadowDialog.getLatestDialog() instanceof UseLifeCardDialog);
            assertEquals(String.valueOf(cards - 1), text(R.id.tv_question_live_life_num));
            StubServers.quiz().dismiss();
        }
        StubServers.quiz().ask(0);
        await(() -> visibility(R.id.layout_question_live_answer) == View.VISIBLE);
        StubServers.quiz().result();
        // With no cards left, the same miss ends the game with an AnswerEndDialog showing the fail
        // title.
        await(() -> ShadowDialog.getLatestDialog() instanceof AnswerEndDialog);
        Dialog out = ShadowDialog.getLatestDialog();
        assertTrue(out.isShowing());
        assertEquals(activity.getString(R.string.dialog_answer_end_fail_title), ((TextView) out.findViewById(R.id.tv_dialog_answer_end_title)).getText());
        StubServers.quiz().dismiss();
        StubServers.quiz().ask(1);
        // An eliminated user still sees the next question, but its options stay disabled.
        await(() -> "2/3".equals(text(R.id.tv_dialog_answer_page)));
        assertFalse(activity.findViewById(R.id.rb_answer_option_0).isEnabled());
        // nobody left to win: an empty list, then the quiz index
        StubServers.quiz().finish();
        await(activity::isFinishing);
        assertEquals("共0人通关", text(R.id.tv_question_live_winner_total));
    }

    @Test
    public void winnersPageTwoAtATimeAndTheLastPageStaysATickThenTheQuizIndex() throws Exception {
        open(-10);
        OnQuestionWinnersBean winners = new OnQuestionWinnersBean();
        List<OnQuestionWinnersBean.User> users = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            OnQuestionWinnersBean.User user = new OnQuestionWinnersBean.User();
            user.setNickname(name);
            users.add(user);
        }
        winners.setTotal(3);
        winners.setUsers(users);
        // Called directly on the activity, the way a socket message would arrive, with three
        // winners: a full page of two and a last page of one.
        activity.onQuestionWinners(winners);
        await(() -> winner(R.id.layout_question_winner_user_first).equals("a") && winner(R.id.layout_question_winner_user_second).equals("b"));
        // The list pages on its own: a and b first, then c alone, with the second slot INVISIBLE
        // rather than GONE.
        await(() -> winner(R.id.layout_question_winner_user_first).equals("c"));
        assertEquals(View.INVISIBLE, visibility(R.id.layout_question_winner_user_second));
        // The last page stays up for a tick before the activity finishes and starts the index.
        assertFalse(activity.isFinishing());
        await(activity::isFinishing);
        assertEquals(QuestionIndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private String winner(int slot) {
        return ((TextView) activity.findViewById(slot).findViewById(R.id.tv_question_winner_user_nickname)).getText().toString();
    }

    @Test
    public void aWinShowsTheMoneyAndShareThenTheWinners() throws Exception {
        open(-10);
        // Finishing while the user is still in the round counts as a win; the money text is
        // formatted with two decimals.
        StubServers.quiz().finish();
        await(() -> ShadowDialog.getLatestDialog() instanceof AnswerEndDialog);
        Dialog win = ShadowDialog.getLatestDialog();
        assertEquals("¥1000.00", ((TextView) win.findViewById(R.id.tv_dialog_answer_end_money)).getText().toString());
        win.findViewById(R.id.btn_dialog_answer_end_share).performClick();
        // The share activity is started through the application, so it is read from the
        // application's shadow rather than the activity's.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(ShareDialogActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        await(() -> visibility(R.id.ry_question_live_winners) == View.VISIBLE);
        assertEquals("共1人通关", text(R.id.tv_question_live_winner_total));
        // The winner shown is the logged-in user, the same nickname that prefixes chat rows in the
        // chat test.
        await(() -> text(R.id.tv_question_winner_user_nickname).equals("小娃娃"));
    }

    @Test
    public void chatsOnceAPhoneIsBoundAndAsksBeforeLeaving() throws Exception {
        open(-10);
        await(() -> !text(R.id.tv_question_live_life_num).isEmpty());
        // Set after the account has loaded (the awaited card count), so the load cannot overwrite
        // it.
        UserInfoConfig.getInstance().isBindMobile = false;
        EditText input = activity.findViewById(R.id.et_question_live_input_message);
        input.performClick();
        // A click on the input with no bound phone asks the user to bind one first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        ShadowDialog.getLatestDialog().dismiss();

        UserInfoConfig.getInstance().isBindMobile = true;
        input.setText("你好");
        activity.findViewById(R.id.btn_question_live_message_send).performClick();
        // Sending clears the input at once, while the message reaches the list asynchronously.
        assertEquals("", input.getText().toString());
        RecyclerView list = activity.findViewById(R.id.rlv_question_live_message);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView gets no layout pass here, so it is measured and laid out by hand to
        // create its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 500);
        // Each row is the sender's nickname, a space, then the text.
        assertEquals("小娃娃 你好", ((TextView) list.getChildAt(0)).getText().toString());

        // leaving the input neither takes the focus back nor asks to bind again
        View send = activity.findViewById(R.id.btn_question_live_message_send);
        input.requestFocus();
        send.requestFocus();
        // Focus moved from the input to the send button stays there; the input does not take it
        // back.
        assertFalse(input.hasFocus());
        UserInfoConfig.getInstance().isBindMobile = false;
        input.requestFocus();
        ShadowDialog.getLatestDialog().dismiss();
        send.requestFocus();
        // With the bind flag off, focusing the input opens one bind dialog; losing focus
        // afterwards opens no new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.question_live_dialog_message), ((TextView) confirm.findViewById(R.id.tv_confirm_dialog_title)).getText());
        // The positive button stays in the quiz; the negative one leaves it.
        confirm.findViewById(R.id.positive).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        assertTrue(activity.isFinishing());
        Intent index = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionIndexActivity.class.getName(), index.getComponent().getClassName());
        // Leaving mid-round passes the index a bean whose status is LIVE_UNSWER_ING.
        assertEquals(QuestionIndexBean.LIVE_UNSWER_ING, ((QuestionIndexBean) index.getSerializableExtra("questionIndex")).status);
    }

    @Test
    public void aDroppedSocketReconnectsButOneClosedOnPurposeDoesNot() throws Exception {
        open(-10);
        for (WebSocket connection : StubServers.quiz().getConnections()) {
            // A close from the server side counts as a dropped connection, which the client
            // reconnects.
            connection.close();
        }
        await(() -> StubServers.quiz().getConnections().isEmpty());
        // the reconnect is posted 2 s later
        await(() -> StubServers.quiz().getConnections().size() == 1, Duration.ofMillis(100));
        // Destroying the screen closes the socket on purpose; controller is cleared so that
        // tearDown does not destroy it again.
        controller.pause().stop().destroy();
        controller = null;
        await(() -> StubServers.quiz().getConnections().isEmpty());
        // Idles, advances the main looper three seconds, past the two-second reconnect delay, then
        // idles again, so any reconnect that had been posted would have reached the server by now.
        idle(300);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        idle(500);
        assertTrue(StubServers.quiz().getConnections().isEmpty());
        // nor does the closed screen take the bus's socket messages any more
        int cards = UserInfoConfig.getInstance().resurrectCard;
        WsResult revived = new WsResult();
        revived.cmd = QuestionMessageContent.ON_USE_CORRECT_CARD;
        revived.errno = "0";
        // A card-use success posted to the bus after the destroy; the card count stays the same
        // because the closed screen no longer handles these messages.
        awaitOnBus(revived.cmd, () -> MessageBusImpl.getInstance().post(new Message(revived.cmd, "", revived)));
        assertEquals(cards, UserInfoConfig.getInstance().resurrectCard);
    }
}
