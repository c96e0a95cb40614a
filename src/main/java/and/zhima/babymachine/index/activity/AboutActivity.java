/*
 * Shows an About screen whose version text joins the app's version name with a fixed build label.
 * The top bar gets a back action and a title, and a long press on the logo adds channel and
 * version-code details once. The base activity supplies the layout id, the top bar views and the
 * init hooks. Static starters open the screen either plainly or with a shared-element transition
 * on Lollipop and later.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.common.image.ChannelUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.Utils;

public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_about_version)
    TextView tvVersion;
    @BindView(R.id.iv_about_logo)
    ImageView ivLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // 代码出现版本+build号
        String versionName = Utils.getVersionName(this);
        // When no version name is found, setText is skipped, so the build label is appended to
        // whatever text the view already holds from the layout.
        if (null != versionName) {
            tvVersion.setText("V" + versionName);
        }
        tvVersion.append("build 125");
    }

    @Override
    protected void initTopBarExtras() {
        topbarLeftLayout.setOnClickListener(new BackClickListener());

        // Transition names exist only from Lollipop on; this name must equal the one a caller
        // passes to startWithTransition for the title to animate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topbarTitle.setTransitionName("setting_about");
        }

        topbarTitle.setText(R.string.setting_about);
    }

    @Override
    protected void initListeners() {
        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvVersion.append(" channel: " + ChannelUtil.getChannel(FeizaoApp.mContext) + "  versionCode: 151");
                // Removing the listener after the first long press keeps the channel details from
                // being appended again on later presses.
                v.setOnLongClickListener(null);
                return false;
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * The annotation does not guard the call, and makeSceneTransitionAnimation does not exist
     * before Lollipop, so callers must check the version themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startWithTransition(Activity activity, View source, String transitionName) {
        activity.startActivity(new Intent(activity, AboutActivity.class),
                ActivityOptions.makeSceneTransitionAnimation(activity, source, transitionName).toBundle());
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
