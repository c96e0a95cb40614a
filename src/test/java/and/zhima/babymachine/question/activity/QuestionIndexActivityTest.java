/*
 * Runs QuestionIndexActivity against the StubServers HTTP API, with a quiz set to start a given
 * number of seconds away and a logged-in user. Each test calls open, which builds the activity
 * from an intent that carries no quiz bean. It then waits until both the status text and the
 * invite code are filled in, so later assertions see loaded data. The tests cover the first-visit
 * notice and the move to the live quiz, a quiz whose start is long past, the bind-phone then
 * check-out dialogs, and the invite-code dialog.
 */
package and.zhima.babymachine.question.activity;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.question.QuizTests;
import and.zhima.babymachine.question.model.QuestionIndexBean;
import and.zhima.babymachine.question.widget.dialog.BindPhoneDialog;
import and.zhima.babymachine.question.widget.dialog.CheckOutDialog;
import and.zhima.babymachine.question.widget.dialog.InputCodeDialog;
import and.zhima.babymachine.question.widget.dialog.NotificationDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/** The quiz index against the stand-in HTTP API. */
@RunWith(RobolectricTestRunner.class)
public class QuestionIndexActivityTest {

    private ActivityController<QuestionIndexActivity> controller;
    private QuestionIndexActivity activity;

    /**
     * Every test calls open, which sets controller, so no null check is needed here.
     */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** opens the index with no bean, as the live quiz's exits may, and waits for the quiz and the account */
    private void open(long startIn) throws Exception {
        QuizTests.setUp(startIn);
        // Cleared before the activity starts, so a code left by an earlier test cannot satisfy the
        // invite-code part of the await below.
        UserInfoConfig.getInstance().inviteCode = null;
        controller = Robolectric.buildActivity(QuestionIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionIndexActivity.class)).setup();
        activity = controller.get();
        // Waits for two separate loads, the quiz status and the account's invite code, before any
        // test reads the screen.
        await(() -> !text(R.id.tv_question_index_status).isEmpty() && text(R.id.tv_question_index_invite_code).endsWith("A10001"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheQuizAndTheAccountAndEntersTheLiveQuizOnceItIsOn() throws Exception {
        // Set before opening so the activity treats this as a first visit: it shows the
        // NotificationDialog and clears the flag, as the next two assertions check.
        AppLocalConfig.getInstance().isFirstQuestionFlag = true;
        open(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotificationDialog);
        assertFalse(AppLocalConfig.getInstance().isFirstQuestionFlag);
        // The message argument is the actual status text, printed if the date pattern fails to
        // match.
        assertTrue(text(R.id.tv_question_index_status), text(R.id.tv_question_index_status).matches("下一场 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 开始"));
        assertTrue(text(R.id.tv_question_index_income).matches("我的奖金 ¥\\d+\\.\\d\\d"));
        assertTrue(text(R.id.tv_question_index_life_num).matches("复活卡 \\d+ 张"));
        activity.findViewById(R.id.btn_question_index_enter).performClick();
        // Entering finishes the index, and the started intent carries the quiz bean, still
        // LIVE_WILL_BEGIN because the quiz is 100 seconds away.
        assertTrue(activity.isFinishing());
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionLiveMediaActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(QuestionIndexBean.LIVE_WILL_BEGIN, ((QuestionIndexBean) live.getSerializableExtra("questionIndex")).status);
    }

    @Test
    public void leavesTheEndedQuizClosed() throws Exception {
        // A start 1000 seconds in the past gives the end text and no enter button.
        open(-1000);
        assertEquals(activity.getString(R.string.question_index_end), text(R.id.tv_question_index_status));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_question_index_enter).getVisibility());
    }

    @Test
    public void checksOutAfterBindingAPhoneAndAlipay() throws Exception {
        open(100);
        // Set after open has awaited the account, so the load cannot overwrite it; the check-out
        // click then leads to phone binding first.
        UserInfoConfig.getInstance().isBindMobile = false;
        activity.findViewById(R.id.btn_question_index_check_out).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindPhoneDialog);
        ((TextView) bind.findViewById(R.id.et_dialog_bind_phone_phone)).setText("13800000001");
        bind.findViewById(R.id.btn_dialog_bind_phone_get_code).performClick();
        // The 60s countdown on the button shows that the code request has been handled.
        await(() -> ((TextView) bind.findViewById(R.id.btn_dialog_bind_phone_get_code)).getText().toString().equals("60s"));
        ((TextView) bind.findViewById(R.id.et_dialog_bind_phone_code)).setText(StubServers.api().smsCode("13800000001"));
        bind.findViewById(R.id.btn_dialog_bind_phone_next_step).performClick();
        // After binding, the flow goes straight on to the check-out dialog; the bind dialog is
        // gone and the number is saved on the user.
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckOutDialog);
        assertFalse(bind.isShowing());
        assertEquals("13800000001", UserInfoConfig.getInstance().mobile);

        Dialog checkOut = ShadowDialog.getLatestDialog();
        ((TextView) checkOut.findViewById(R.id.et_dialog_balance_out_name)).setText("张三");
        ((TextView) checkOut.findViewById(R.id.et_dialog_balance_out_alipay)).setText("zs@example.com");
        ((TextView) checkOut.findViewById(R.id.et_dialog_balance_out_id_card)).setText("110101199001011234");
        checkOut.findViewById(R.id.btn_dialog_balance_out_commit).performClick();
        await(() -> !checkOut.isShowing());
        assertEquals(activity.getString(R.string.question_index_check_out_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("zs@example.com", UserInfoConfig.getInstance().account);
        // After a successful check-out the income is reloaded and shows zero.
        await(() -> text(R.id.tv_question_index_income).equals("我的奖金 ¥0.00"));
    }

    @Test
    public void anInviteCodeAddsAReviveCardOnce() throws Exception {
        open(100);
        int cards = UserInfoConfig.getInstance().resurrectCard;
        activity.findViewById(R.id.btn_question_index_input_code).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputCodeDialog);
        ((TextView) input.findViewById(R.id.et_dialog_input_code_code)).setText("NOPE");
        // An unknown code gives an error toast and leaves the dialog open for another try.
        input.findViewById(R.id.btn_dialog_input_code_commit).performClick();
        await(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(input.isShowing());
        ((TextView) input.findViewById(R.id.et_dialog_input_code_code)).setText("B10002");
        input.findViewById(R.id.btn_dialog_input_code_commit).performClick();
        await(() -> !input.isShowing());
        // A valid code adds exactly one card and hides the input button, so a code cannot be
        // entered a second time.
        assertEquals("复活卡 " + (cards + 1) + " 张", text(R.id.tv_question_index_life_num));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_question_index_input_code).getVisibility());
    }
}
