/*
 * Shows a successful-grab result dialog with a message, a head picture and buttons for retrying,
 * viewing won items and sharing. Callers fill it through chained setters, and setAgainButton can
 * also start a countdown that ticks once per second. Each tick feeds the remaining seconds to
 * handleMessage through mHandler. When the countdown reaches zero, or the close icon or "my baby"
 * button is pressed, the dialog posts "dropOccupyGame" on the message bus and dismisses, and
 * dismiss always cancels the timer first.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.activity.WebViewActivity;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.efeizao.feizao.FeizaoApp;

import java.util.Timer;
import java.util.TimerTask;

import tv.zenlemex.baselib.message.MessageBus;
import tv.zenlemex.baselib.message.MessageBusImpl;

/**
 * 抓娃娃结果-成功
 *
 */

public class GrabResultSuccDialog extends BaseDialog {

  /**
   * Shared bus instance fetched in both constructors and used only to post "dropOccupyGame".
   */
  private MessageBus messageBus;

  @BindView(R.id.tv_live_dialog_content)
  TextView tvLiveDialogContent;
  @BindView(R.id.btn_live_dialog_succ_again)
  Button btnLiveDialogSuccAgain;
  @BindView(R.id.btn_live_dialog_succ_my_baby)
  Button btnLiveDialogSuccMyBaby;
  @BindView(R.id.btn_live_dialog_succ_share)
  Button btnLiveDialogSuccShare;
  @BindView(R.id.iv_live_dialog_headpic)
  ImageView ivLiveDialogHeadpic;
  @BindView(R.id.iv_grab_succ_dialog_close)
  ImageView mIvGrabSuccDialogClose;

  /**
   * Built on the first countdown and nulled by cancelCountDown.
   */
  private Timer countDownTimer;
  private long remainingSeconds;

  public GrabResultSuccDialog(Context context) {
      super(context);
      messageBus = MessageBusImpl.getInstance();
  }

  public GrabResultSuccDialog(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
    messageBus = MessageBusImpl.getInstance();
  }

    @Override
  protected int getLayoutId() {
    return R.layout.dialog_grab_succ;
  }

  @Override
  protected void initDialog() {
    //这里放置Dialog初始化相关代码
    super.initDialog();

    //设置弹框
    setCancelable(false);//按返回键不会退出Dialog
    setCanceledOnTouchOutside(false);//禁止点击dialog外面，防止用户点到后面的东西

  }

  @Override
  protected void initListeners() {
    super.initListeners();

    // Opens the won-items web page, then releases the game and closes this dialog.
    btnLiveDialogSuccMyBaby.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebViewActivity.start(mContext, WebConstants.getRedirectWebUrl("/clipDoll/index.html#/myDoll"));
        messageBus.post(new tv.zenlemex.baselib.message.Message("dropOccupyGame", null, null));
        dismiss();
      }
    });
  }

  public GrabResultSuccDialog setContent(String content) {
    tvLiveDialogContent.setText(content);
    return this;
  }

  public GrabResultSuccDialog setHeadPic(String headPic) {
    // An empty or null headPic leaves the current image untouched instead of being passed to
    // ImageLoader.
    if (!TextUtils.isEmpty(headPic)) {
      ImageLoader.getInstance().display(FeizaoApp.mContext, ivLiveDialogHeadpic, headPic);
    }
    return this;
  }

  public GrabResultSuccDialog setAgainButton(long countDown, View.OnClickListener lis) {
    // The listener is set whatever countDown is. A zero or negative value skips the timer, so the
    // label keeps its text and the dialog never closes on its own.
    btnLiveDialogSuccAgain.setOnClickListener(lis);
    if (countDown > 0) {
      remainingSeconds = countDown;
      if (null == countDownTimer) countDownTimer = new Timer();
      // Runs first with no delay and decrements before sending. With countDown 5 the label shows
      // 4s, 3s, 2s and 1s, and the zero tick closes the dialog about four seconds in.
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

  public GrabResultSuccDialog setShareClickListener(View.OnClickListener onClickListener) {
    btnLiveDialogSuccShare.setOnClickListener(onClickListener);
    return this;
  }

  @Override
  protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Only timer messages carry a Long obj, and all others pass to the base class alone.
    if (null != msg.obj) {
      if ((long) msg.obj > 0) {
        btnLiveDialogSuccAgain
            .setText(mContext.getString(R.string.live_dialog_grab_again) + "(" + msg.obj + "s)");
      } else {
        btnLiveDialogSuccAgain.setText(mContext.getString(R.string.live_dialog_grab_again));
        messageBus.post(new tv.zenlemex.baselib.message.Message("dropOccupyGame", null, null));
        dismiss();
      }
    }
  }

  @OnClick(R.id.iv_grab_succ_dialog_close)
  public void onCloseClick() {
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
   * The timer is cancelled before the window closes, so no later tick reaches handleMessage.
   */
  @Override public void dismiss() {
    cancelCountDown();
    super.dismiss();
  }
}
