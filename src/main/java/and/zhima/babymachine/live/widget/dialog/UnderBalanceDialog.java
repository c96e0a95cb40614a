/*
 * Offers three actions when the balance is too low: cancel closes the dialog, while the invite and
 * recharge buttons run listeners the caller supplies through the chained setters. The dialog also
 * acts as the ResultView of an InviteCodeHandler; showResult opens the invitation web page for a
 * returned share code or shows the error text.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.common.constant.WebConstants;
import and.zhima.babymachine.index.activity.WebViewActivity;
import and.zhima.babymachine.index.handlers.InviteCodeHandler;
import and.zhima.babymachine.index.share.ResultView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.efeizao.feizao.FeizaoApp;

import tv.zenlemex.baselib.util.ToastUtils;

public class UnderBalanceDialog extends BaseDialog implements ResultView {

    @BindView(R.id.btn_live_dialog_under_balance_cancel)
    Button btnLiveDialogUnderBalanceCancel;
    @BindView(R.id.btn_live_dialog_under_balance_invite)
    Button btnLiveDialogUnderBalanceInvite;
    @BindView(R.id.btn_live_dialog_under_balance_recharge)
    Button btnLiveDialogUnderBalanceRecharge;

    private InviteCodeHandler inviteCodeHandler;

    public UnderBalanceDialog(@NonNull Context context) {
        // The one-argument constructor applies the base_dialog style.
        this(context, R.style.base_dialog);
    }

    public UnderBalanceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_under_balance;
    }

    @Override
    protected void initView() {
        super.initView();
        inviteCodeHandler = new InviteCodeHandler(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnLiveDialogUnderBalanceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The buttons are set only once the views are bound, so this and setRechargeClickListener must
     * be called after that; before it the field is null.
     */
    public UnderBalanceDialog setInviteClickListener(View.OnClickListener listener) {
        btnLiveDialogUnderBalanceInvite.setOnClickListener(listener);
        return this;
    }

    public UnderBalanceDialog setRechargeClickListener(View.OnClickListener listener) {
        btnLiveDialogUnderBalanceRecharge.setOnClickListener(listener);
        return this;
    }

    @Override
    public void showResult(String shareCode, String errMsg) {
        // The share code and the current user's uid fill the two %s placeholders of the invitation
        // path in that order; an empty or null code means the request failed and errMsg is shown
        // instead.
        if (!TextUtils.isEmpty(shareCode)) {
            WebViewActivity.start(context,
                    String.format(WebConstants.getRedirectWebUrl("/clipDoll/invitation.html?shareInviteCode=%s&inviterId=%s"),
                    shareCode, UserInfoConfig.getInstance().uid));
        } else {
            ToastUtils.show(FeizaoApp.mContext, errMsg);
        }
    }
}
