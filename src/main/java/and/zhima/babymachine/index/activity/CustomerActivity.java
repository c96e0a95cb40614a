/*
 * Shows the customer service screen with the hotline number from the app network config,
 * underlined in a text view. A tap on the number opens a confirm dialog whose positive button
 * hands the number to the phone dialer. The dialog builder is created in initArgs and reused on
 * each tap. The last shown dialog is kept so that onDestroy can dismiss it. Static starters open
 * the screen either plainly or with a shared-element transition keyed on the title.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.index.widget.dialog.ConfirmDialgBuilder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

public class CustomerActivity extends BaseFragmentActivity {

    private ConfirmDialgBuilder dialogBuilder;
    private Dialog callDialog;

    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_layout;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // Created here because callPhone reuses this one builder on every tap of the number.
        dialogBuilder = new ConfirmDialgBuilder(this);
    }

    @Override
    protected void initTopBarExtras() {
        super.initTopBarExtras();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topbarTitle.setTransitionName("setting_customer");
        }

        topbarTitle.setText(R.string.setting_customer);
        // Html.fromHtml turns the u tags into an underline, so only the hotline part of the text
        // is underlined.
        tvCustomerPhone.setText(Html.fromHtml(getString(R.string.setting_customer_phone_tip)+ "<u>"+AppNetConfig.getInstance().consumerHotline + "</u>"));
    }

    @OnClick(R.id.ry_topbar_left)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_customer_phone)
    public void callPhone(){
        // Each tap overwrites callDialog with the newly shown dialog, so onDestroy dismisses only
        // the latest one.
        callDialog = dialogBuilder.setTitle("")
                .setMessage(getString(R.string.setting_customer_phone)+AppNetConfig.getInstance().consumerHotline)
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.setting_customer_call),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL needs no CALL_PHONE permission (ACTION_CALL throws SecurityException without it).
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppNetConfig.getInstance().consumerHotline));
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing while its activity is destroyed leaks its window, so it is
        // dismissed here. callDialog stays null until the number has been tapped once.
        if (callDialog!=null){
            callDialog.dismiss();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerActivity.class));
    }


    /**
     * The annotation does not guard the call, so callers must already be on Lollipop or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startWithTransition(Activity context, View source, String transitionName) {
        context.startActivity(new Intent(context, CustomerActivity.class),
                ActivityOptions.makeSceneTransitionAnimation(context, source, transitionName)
                        .toBundle());
    }
}
