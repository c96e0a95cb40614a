/*
 * Base for dialogs that set their layout, bind their views and run their setup hooks inside the
 * constructor. init calls initDialog, initView, initData, initListener and initListeners in that
 * order. The main-thread handler passes each message on to handleMessage.
 */
package and.zhima.babymachine.base.ui;

import and.zhima.babymachine.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

/**
 * Dialog基类: the constructor sets the layout, binds the views and runs the init hooks, so a
 * dialog can be filled right after it is made.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected Context mContext;
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseDialog.this.handleMessage(msg);
        }
    };

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.base_dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mContext = context;
        // These steps run inside the BaseDialog constructor, before the subclass's own field
        // initializers and constructor body, so getLayoutId and the hooks cannot rely on those
        // fields yet.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutId();

    /**
     * Public, so calling it again runs every hook a second time.
     */
    public void init() {
        initDialog();
        initView();
        initData();
        initListener();
        initListeners();
    }

    protected void initDialog() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void handleMessage(Message msg) {
    }
}
