/*
 * Shows a seven-day sign-in prompt and reacts to the check-in result. init() locks the dialog
 * against cancelling and creates the SignInHandler presenter, and bindStatus() fills the subtitle
 * and the per-day rewards. The sign button sends a daily check-in request whose callback wraps
 * that presenter. The result returns through showSignIn(), which marks the signed day, disables
 * the button and stores the new balance, or shows the message as a toast on failure. Closing
 * records the close time before dismissing.
 */
package and.zhima.babymachine.index.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.common.config.AppLocalConfig;
import and.zhima.babymachine.common.config.UserInfoConfig;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.handlers.SignInHandler;
import and.zhima.babymachine.index.model.SignInBean;
import and.zhima.babymachine.index.model.SignInStatusBean;
import and.zhima.babymachine.index.share.SignInView;
import and.zhima.babymachine.index.widget.SignInDateLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.efeizao.feizao.FeizaoApp;

import java.util.List;

import tv.zenlemex.baselib.util.ToastUtils;

public class SignInDialog extends BaseDialog implements SignInView{
    private SignInHandler presenter;

    public SignInDialog(@NonNull Context context) {
        super(context);
    }

    public SignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.btn_signin_dialog_signin)
    Button btnSigninDialogSignin;
    @BindView(R.id.iv_signin_dialog_close)
    ImageView ivSigninDialogClose;
    @BindView(R.id.tv_signin_dialog_subtitle)
    TextView tvSigninDialogSubtitle;
    @BindViews({R.id.widget_signin_dialog_date_1,R.id.widget_signin_dialog_date_2,
            R.id.widget_signin_dialog_date_3, R.id.widget_signin_dialog_date_4,
            R.id.widget_signin_dialog_date_5, R.id.widget_signin_dialog_date_6,
            R.id.widget_signin_dialog_date_7})
    List<SignInDateLayout> widgetSigninDialogDates;
    @Override
    public void init() {
        super.init();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The presenter must exist before the sign button is clicked, since onSignClick hands it
        // to the request callback.
        presenter=new SignInHandler(this);
    }

    public SignInDialog bindStatus(SignInStatusBean bean){
        tvSigninDialogSubtitle.setText(bean.getSubTitle());
        // Rewards are applied only when exactly seven entries arrive, one per date widget; any
        // other count leaves the rewards as they were and only the subtitle changes.
        if(bean.getRewardList()!=null&&bean.getRewardList().size()==7){
            for (int i = 0; i < 7; i++) {
                widgetSigninDialogDates.get(i).updateReward(bean.getRewardList().get(i));
            }
        }
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_signin_layout;
    }

    @OnClick(R.id.iv_signin_dialog_close)
    void onCloseClick() {
        // Stores the current time in milliseconds as the last close time before the dialog goes
        // away.
        AppLocalConfig.getInstance().updateSignInCloseTime(System.currentTimeMillis());
        dismiss();
    }

    @OnClick(R.id.btn_signin_dialog_signin)
    void onSignClick(){
        IndexApi.dailyCheckIn(context,new SignInHandler.SignInCallback(presenter));
    }

    @Override
    public void showSignIn(SignInBean signInBean, String msg) {
        if(signInBean!=null){
            // getDay() is 1-based, so day 3 marks widget index 2; it must be 1 to 7 or get throws.
            widgetSigninDialogDates.get(signInBean.getDay()-1).showSigned();
            btnSigninDialogSignin.setEnabled(false);
            UserInfoConfig.getInstance().updateBalance(signInBean.getBalance());
        }else{
            ToastUtils.show(FeizaoApp.mContext,msg);
        }
    }
}
