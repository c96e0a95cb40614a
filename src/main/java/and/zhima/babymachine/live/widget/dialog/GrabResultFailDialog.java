/*
 * Shows a failed-grab result dialog with the player's credits highlighted and an optional
 * countdown on the retry button. Callers fill it with showFailResult and attach retry and help
 * handlers through the chained setters. When the end data carries a wait time, a Timer ticks once
 * per second and passes the remaining seconds to handleMessage through mHandler. handleMessage
 * updates the retry label and, on reaching zero, posts "dropOccupyGame" on the message bus and
 * closes the dialog; the close icon does the same at once. dismiss always stops the timer first,
 * and showResult opens the invitation page for a returned invite code or otherwise toasts the
 * message.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.index.handlers.InviteCodeHandler;
import and.zhima.babymachine.index.share.ResultView;
import and.zhima.babymachine.live.model.GrabEndBean;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.efeizao.feizao.FeizaoApp;

import java.util.Timer;
import java.util.TimerTask;

import tv.zenlemex.baselib.util.ToastUtils;
import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;

/**
 * 抓娃娃结果-失败
 *
 */

public class GrabResultFailDialog extends BaseDialog implements ResultView {

  /**
   * Created in initDialog with this dialog as its ResultView, so its results arrive in showResult.
   */
  private InviteCodeHandler presenter;

  private MessageBus messageBus;

  @BindView(R.id.btn_live_dialog_fail_again)
  Button btnLiveDialogFailAgain;
  @BindView(R.id.btn_live_dialog_fail_help)
  Button btnLiveDialogFailHelp;
  @BindView(R.id.iv_grab_fail_dialog_close)
  ImageView mIvGrabFailDialogClose;
  @BindView(R.id.tv_grab_fail_result_credits)
  TextView mTvGrabFailResultCredits;

  /**
   * showFailResult creates this lazily and cancelCountDown sets it back to null. remainingSeconds
   * is decremented on the timer's thread.
   */
  private Timer countDownTimer;
  private long remainingSeconds;

    public GrabResultFailDialog(Context context) {
        super(context);
        messageBus = MessageBusImpl.getInstance();
    }

    public GrabResultFailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        messageBus = MessageBusImpl.getInstance();
    }

    @Override
  protected int getLayoutId() {
    return R.layout.dialog_grab_fail;
  }

  @Override
  protected void initDialog() {
    super.initDialog();

    presenter = new InviteCodeHandler(this);

    //设置弹框
    setCancelable(false);//按返回键不会退出Dialog
    setCanceledOnTouchOutside(false);//禁止点击dialog外面，防止用户点到后面的东西

  }

  @Override
  protected void initListeners() {
    super.initListeners();

  }

  public GrabResultFailDialog showFailResult(GrabEndBean end) {
    // Normal mode means no countdown: waitTime becomes 0 and the timer is never started.
    long waitTime = (GrabEndBean.MODE_NORMAL == end.mode)? 0: end.waitTime;
    String credits = String.valueOf(end.credits);
    String content = String.format(mContext.getString(R.string.live_dialog_grab_result_fail_content), credits);
    SpannableString spannableString = new SpannableString(content);
    // The size and colour spans cover characters 2 up to 2 plus the credits length. This matches
    // the credits only if the formatted string places them at index 2; for credits 15 the span is
    // [2, 4).
    spannableString.setSpan(new AbsoluteSizeSpan(48), 2, credits.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString
      .setSpan(new ForegroundColorSpan(Color.parseColor("#ff91c4")), 2, credits.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTvGrabFailResultCredits.setText(spannableString);

    //设置倒计时并开始
    if (waitTime > 0) {
      remainingSeconds = waitTime;
      if (null == countDownTimer) countDownTimer = new Timer();
      // The first run is immediate and decrements before sending. With waitTime 10 the label first
      // shows 9s, then counts down each second until the tick that sends 0.
      countDownTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          remainingSeconds--;
          Message message = Message.obtain();
          message.obj = remainingSeconds;
          mHandler.sendMessage(message);
        }
      }, 0, 1000);
    }

    return this;
  }

  public GrabResultFailDialog setAgainClickListener(View.OnClickListener againClickListener) {
    btnLiveDialogFailAgain.setOnClickListener(againClickListener);
    return this;
  }

  public GrabResultFailDialog setHelpClickListener(View.OnClickListener helpClickListener) {
    btnLiveDialogFailHelp.setOnClickListener(helpClickListener);
    return this;
  }

  @Override
  public void showResult(String code, String msg) {
    // A non-empty code fills the invite code and the current user id, in that order, into the two
    // placeholders of the invitation URL.
    if (!TextUtils.isEmpty(code)) {
      String customerUrl = WebConstants.getRedirectWebUrl("/clipDoll/invitation.html?shareInviteCode=%s&inviterId=%s");

      WebViewActivity.start(mContext, String.format(customerUrl, code, UserInfoConfig.getInstance().uid));
    } else {
      ToastUtils.show(FeizaoApp.mContext, msg);
    }
  }

  @Override
  protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Messages without obj are left to the base class, and obj is unboxed from the Long placed
    // there by the timer task.
    if (null != msg.obj) {
      if ((long) msg.obj > 0) {
        btnLiveDialogFailAgain
          .setText(mContext.getString(R.string.live_dialog_grab_again) + "(" + msg.obj + "s)");
      } else {
        btnLiveDialogFailAgain.setText(mContext.getString(R.string.live_dialog_grab_again));
        messageBus.post(new tv.zenlemex.baselib.message.Message("dropOccupyGame", null, null));
        dismiss();
      }
    }
  }

  @OnClick(R.id.iv_grab_fail_dialog_close)
  public void onCloseClick() {
      // Closing releases the game with "dropOccupyGame", just as the countdown reaching zero does.
      messageBus.post(new tv.zenlemex.baselib.message.Message("dropOccupyGame", null, null));
      dismiss();
  }

  /**
   * 结束抓娃娃倒计时
   */
  private void cancelCountDown() {
    if (null != countDownTimer) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * cancelCountDown runs before super.dismiss, so no later tick can update or dismiss the dialog
   * after it closes.
   */
  @Override public void dismiss() {
    cancelCountDown();
    super.dismiss();
  }
}
