/*
 * Base activity that tints the status bar with the theme's primary color, sets the layout and
 * binds views, then runs subclass hooks in a fixed order: initData, initArgs, initTopBar (which
 * ends in initTopBarExtras) and initListeners. Resume and pause forward to Glide, the analytics
 * page tracker and push, so image loading and statistics follow visibility. A handler that holds
 * the activity weakly delivers messages to onMessage. onDestroy clears and drops that handler, and
 * after that the send methods do nothing.
 */
package and.zhima.babymachine.base.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.ui.statusbar.tint.SystemBarTintManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.common.util.Logger;
import com.efeizao.feizao.common.Utils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Top bar views found by initTopBar; each one is null when the current layout lacks its id.
     */
    protected RelativeLayout topbarLeftLayout;
    protected ImageView topbarLeftIcon;
    protected TextView topbarTitle;
    protected RelativeLayout topbarRightTextLayout;
    protected TextView topbarRightText;
    protected RelativeLayout topbarRightLayout;
    protected ImageView topbarRightIcon;

    protected static final int NO_VALUE = -1;

    protected Activity       activity;
    protected LayoutInflater inflater;
    /**
     * Replaced with the concrete class's simple name in onCreate, and used both as the log tag and
     * as the analytics page name.
     */
    protected String tag = "BaseFragmentActivity";

    protected Dialog dialog;
    protected AlertDialog progressDialog;
    /**
     * Created while the activity is constructed, so it uses that thread's Looper; onDestroy sets
     * it to null.
     */
    protected Handler handler       = new ActivityHandler(this);
    /**
     * When true, onBackPressed swallows the back key instead of passing it on.
     */
    private   boolean backPressBlocked = false;
    /**
     * Read in onCreate right after super.onCreate, so a subclass must change it before then for it
     * to take effect.
     */
    protected boolean tintStatusBar    = true;

    protected static int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tintStatusBar) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the window is made translucent
            // only there; the tint manager is still set up on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(this, true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getStatusColor());

        }
            // A layout id of 0 or NO_VALUE skips setContentView. getLayoutId is called twice, so
            // it should return the same value each time.
            if(getLayoutId()>0) {
                setContentView(getLayoutId());
            }

        // Binding runs after setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(getApplicationContext());
        activity = this;
        tag = getClass().getSimpleName();
        Logger.d(tag, "onCreate");
        // initData runs before initArgs, so anything created in initData already exists when
        // initArgs runs.
        initData();
        initArgs(savedInstanceState);

        initTopBar();
        initListeners();
    }

    /**
     * Sets or clears only the translucent status bit and leaves the other window flags unchanged:
     * flags | bit when on, otherwise flags & ~bit.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public int getStatusColor() {
        return getThemeColor();
    }

    /**
     * 获取主题色
     *
     * @return 颜色值
     */
    public int getThemeColor() {
        // Resolves colorPrimary from the current theme, following references because resolveRefs
        // is true, and returns the packed color held in data.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    protected void initTopBar() {
        topbarLeftLayout = (RelativeLayout) findViewById(R.id.ry_topbar_left);
        topbarLeftIcon = (ImageView) findViewById(R.id.iv_topbar_left);
        topbarTitle = (TextView) findViewById(R.id.tv_topbar_title);
        topbarRightTextLayout = (RelativeLayout) findViewById(R.id.ry_topbar_right_text);
        topbarRightText = (TextView) findViewById(R.id.tv_topbar_right);
        topbarRightLayout = (RelativeLayout) findViewById(R.id.ry_topbar_right);
        topbarRightIcon = (ImageView) findViewById(R.id.iv_topbar_right);
        initTopBarExtras();
    }

    protected void initTopBarExtras() {

    }

    protected void initData() {

    }

    protected void initListeners() {
    }

    //region 方法

    protected void setTopbarLeftIcon(int iconId) {
        // Requires the layout to contain iv_topbar_left; otherwise topbarLeftIcon is null and this
        // call throws.
        topbarLeftIcon.setImageResource(iconId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(tag, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(tag, "onResume");
        // Requests for the application context resume here and pause in onPause, so loading stops
        // while the activity is in the background.
        Glide.with(FeizaoApp.mContext).resumeRequests();
        // onPageStart and onPageEnd bracket the visible period of the page named by tag.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(BaseFragmentActivity.this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(tag, "onPause");
        Glide.with(FeizaoApp.mContext).pauseRequests();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(BaseFragmentActivity.this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(tag, "onStop");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(tag, "onNewIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "onDestroy");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null token removes every pending message and runnable. Nulling the field turns later
        // send calls into no-ops.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        Logger.d(tag, "onBackPressed");
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }

    public void showProgress() {
        // Creates a new dialog only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = Utils.showProgress(this);
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showDialog(int resId, DialogInterface.OnDismissListener onDismissListener) {
        // Each call replaces the dialog field, so onDestroy dismisses only the latest dialog. The
        // layout must contain main_layout; tapping it dismisses the dialog, which then calls
        // onDismissListener.
        dialog = new Dialog(this, R.style.notitleDialog);
        View contentView = inflater.inflate(resId, null);
        contentView.findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(onDismissListener);
        dialog.setContentView(contentView);
        dialog.show();
    }

    //endregion

    //region 初始化

    protected abstract void initArgs(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    //endregion
    //region Handler
    protected void onMessage(Message msg) {

    }

    public void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<BaseFragmentActivity> activityRef;

        public ActivityHandler(BaseFragmentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragmentActivity activity = activityRef.get();
            if (activity != null) {
                activity.onMessage(msg);
            }
        }
    }
}
