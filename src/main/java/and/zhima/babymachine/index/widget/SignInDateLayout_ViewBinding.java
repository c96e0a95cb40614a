/*
 * Assigns the six bound view fields of a SignInDateLayout from views found by id in a source view,
 * and clears them in unbind. The one-argument constructor searches the layout itself, while
 * SignInDateLayout's own ButterKnife.bind passes its inflated child.
 */
package and.zhima.babymachine.index.widget;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignInDateLayout_ViewBinding implements Unbinder {
    private SignInDateLayout target;

    /**
     * Uses the target as its own source, so the ids are searched within the layout's whole
     * hierarchy.
     */
    @UiThread
    public SignInDateLayout_ViewBinding(SignInDateLayout target) {
        this(target, target);
    }

    @UiThread
    public SignInDateLayout_ViewBinding(SignInDateLayout target, View source) {
        this.target = target;

        // Any lookup whose id is absent, or whose view is of the wrong type, throws with the
        // field's name in the message.
        target.btnSigninDialogDateBg = Utils.findRequiredViewAsType(source, R.id.btn_signin_dialog_date_bg, "field 'btnSigninDialogDateBg'", Button.class);
        target.tvSigninDialogDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_signin_dialog_date_title, "field 'tvSigninDialogDateTitle'", TextView.class);
        target.tvSigninDialogDateCoin = Utils.findRequiredViewAsType(source, R.id.tv_signin_dialog_date_coin, "field 'tvSigninDialogDateCoin'", TextView.class);
        // The signed background is kept as a plain View, so no type check is applied to it.
        target.viewSigninDialogSignedBg = Utils.findRequiredView(source, R.id.view_signin_dialog_signed_bg, "field 'viewSigninDialogSignedBg'");
        target.ivSigninDialogSigned = Utils.findRequiredViewAsType(source, R.id.iv_signin_dialog_signed, "field 'ivSigninDialogSigned'", ImageView.class);
        target.ivSigninDialogDateCoin = Utils.findRequiredViewAsType(source, R.id.iv_signin_dialog_date_coin, "field 'ivSigninDialogDateCoin'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SignInDateLayout target = this.target;
        // A second unbind throws, since target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSigninDialogDateBg = null;
        target.tvSigninDialogDateTitle = null;
        target.tvSigninDialogDateCoin = null;
        target.viewSigninDialogSignedBg = null;
        target.ivSigninDialogSigned = null;
        target.ivSigninDialogDateCoin = null;
    }
}
