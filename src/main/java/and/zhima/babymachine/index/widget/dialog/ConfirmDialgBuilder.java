/*
 * Builds and shows a two-button confirm dialog from one inflated layout. The constructor inflates
 * the view, binds its title, message and button fields, and makes a Dialog that neither back press
 * nor an outside touch can cancel. Chained setters fill or hide those views and wrap caller
 * listeners, so each button click reports the builder's dialog and a BUTTON_POSITIVE or
 * BUTTON_NEGATIVE code. show() then attaches the view and displays it, and the static
 * createConfirmDialog helpers chain these calls in one step. Buttons never close the dialog
 * themselves, so a listener has to call dismiss.
 */
package and.zhima.babymachine.index.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.user.activity.LoginActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 通用的双按钮弹窗
 */

public class ConfirmDialgBuilder {

    /**
     * The one dialog that every click listener passes back, so callers can dismiss it from their
     * handler.
     */
    private Dialog dialog;
    private Context context;
    /**
     * Inflated once with a null parent; setters change it the same way before or after show(),
     * since show() only attaches it.
     */
    private View dialogView;
    @BindView(R.id.tv_confirm_dialog_title)
    TextView tvConfirmDialogTitle;
    @BindView(R.id.tv_confirm_dialog_message)
    TextView tvConfirmDialogMessage;
    @BindView(R.id.negative)
    Button negative;
    @BindView(R.id.positive)
    Button positive;
    @BindView(R.id.parentPanel)
    LinearLayout parentPanel;

    public ConfirmDialgBuilder(Context context) {
        this.context = context;
        dialogView = View.inflate(context, R.layout.a_common_confirm_dialog_layout, null);
        // Binding has to run before any setter, or the view fields would still be null.
        ButterKnife.bind(this, dialogView);
        dialog = new Dialog(context, R.style.base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Resource-id overload: it always sets the text and never hides the view, unlike the
     * CharSequence overload.
     */
    public ConfirmDialgBuilder setTitle(int title) {
        tvConfirmDialogTitle.setText(title);
        return this;
    }

    /**
     * Null or empty text hides the title with GONE instead of showing a blank line; a later
     * non-empty call sets the text but does not make the view visible again.
     */
    public ConfirmDialgBuilder setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvConfirmDialogTitle.setText(title);
        } else {
            tvConfirmDialogTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialgBuilder setMessage(int message) {
        tvConfirmDialogMessage.setText(message);
        return this;
    }

    /**
     * Same rule as setTitle(CharSequence): a null message, as the String-based helpers can pass,
     * hides the message view.
     */
    public ConfirmDialgBuilder setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            tvConfirmDialogMessage.setText(message);
        } else {
            tvConfirmDialogMessage.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialgBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(new PositiveClickListener(listener));
        return this;
    }

    /**
     * Empty text hides the button and leaves any earlier listener in place; otherwise the text is
     * set and the listener is wrapped.
     */
    public ConfirmDialgBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positive.setText(text);
            positive.setOnClickListener(new PositiveClickListener(listener));
        } else {
            positive.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Keeps the layout's button text and only swaps in the listener; a null listener makes clicks
     * do nothing.
     */
    public ConfirmDialgBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
        positive.setOnClickListener(new PositiveClickListener(listener));
        return this;
    }

    public ConfirmDialgBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(new NegativeClickListener(listener));
        return this;
    }

    public ConfirmDialgBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            negative.setText(text);
            negative.setOnClickListener(new NegativeClickListener(listener));
        } else {
            negative.setVisibility(View.GONE);
        }
        return this;
    }

    public ConfirmDialgBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        negative.setOnClickListener(new NegativeClickListener(listener));
        return this;
    }

    /**
     * Each call sets the content view again before showing, and returns the same Dialog instance.
     */
    public Dialog show() {
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }

    /**
     * Single-listener form: both buttons call okListener, which tells them apart by its which
     * argument (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    public static Dialog createConfirmDialog(Context context, String message, final DialogInterface.OnClickListener okListener) {
        return new ConfirmDialgBuilder(context).setNegativeButton(okListener).setPositiveButton(okListener).setMessage(message).show();
    }

    public static Dialog createConfirmDialog(Context context, String message, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener noListener) {
        return new ConfirmDialgBuilder(context).setNegativeButton(noListener).setPositiveButton(okListener).setMessage(message).show();
    }

    public static Dialog createConfirmDialog(Context context, CharSequence message, String positiveText, final DialogInterface.OnClickListener okListener, String negativeText,
                                             final DialogInterface.OnClickListener noListener) {
        return new ConfirmDialgBuilder(context).setNegativeButton(negativeText, noListener).setPositiveButton(positiveText, okListener).setMessage(message).show();
    }

    /**
     * Builds and shows the dialog through the six-argument form, then passes title to
     * Dialog.setTitle on the dialog that is already shown.
     */
    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence message, String positiveText, final DialogInterface.OnClickListener okListener,
                                             String negativeText, final DialogInterface.OnClickListener noListener) {

        Dialog dialog = createConfirmDialog(context, message, positiveText, okListener, negativeText, noListener);
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * Negative text is null, so the negative button is hidden and its empty listener is never
     * attached. The positive button closes the prompt and starts login for a result with
     * requestCode.
     */
    public static void showLoginConfirmDialog(final Activity activity, String message, final int requestCode) {
        createConfirmDialog(activity, "", message, activity.getString(R.string.login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginActivity.launchForResult(activity, requestCode);
            }
        }, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Adapts a View click to the DialogInterface callback shape, so callers get the builder's
     * dialog and BUTTON_POSITIVE; with a null listener the click is ignored and the dialog stays
     * open.
     */
    private class PositiveClickListener implements View.OnClickListener {

        private DialogInterface.OnClickListener listener;

        public PositiveClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    /**
     * Mirror of PositiveClickListener that reports BUTTON_NEGATIVE.
     */
    private class NegativeClickListener implements View.OnClickListener {

        private DialogInterface.OnClickListener listener;

        public NegativeClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }
}
