/*
 * Wraps a single content child and switches between it and three inflated state views (loading,
 * empty and error), showing at most one of them at a time according to currentState. When
 * inflation finishes, the state views are created. setState and listener registration change
 * currentState and then call updateViews to apply the visibility. Both a retry tap on the error
 * view and registering a listener move the layout to loading and fire the load callback.
 */
package and.zhima.babymachine.common.widget;

import and.zhima.babymachine.R;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.efeizao.feizao.common.util.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SuperLoadingLayout extends FrameLayout {

    public final static int STATE_LOADING = 0;
    public final static int STATE_EMPTY = 1;
    public final static int STATE_ERROR = 2;
    public final static int STATE_SUCCESS = 3;
    public final static int STATE_NONE = 4;
    /**
     * Starts as STATE_NONE, which matches no view, so after inflation all four views stay hidden
     * until a state is set or a listener registers.
     */
    private int currentState = STATE_NONE;
    private View loadingView;
    private View emptyView;
    private View errorView;

    /**
     * 自定义的各状态布局
     */
    private int loadingLayoutId;
    private int errorLayoutId;
    private int emptyLayoutId;

    /**
     * 正常情况的view
     */
    private View successView;
    private ImageView loadingImage;
    private ObjectAnimator loadingAnimator;
    private TextView errorStateText;
    /**
     * 加载数据的监听
     */
    private OnStartLoadDataListener loadListener;


    public SuperLoadingLayout(Context context) {
        this(context, null);
    }

    public SuperLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives the layout the loading_pager id when the XML set none, so the fragment binding
        // that looks up that id still finds it.
        if (getId() == View.NO_ID) {
            setId(R.id.loading_pager);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperLoadingLayout);
        try {
            // Attributes not set in XML fall back to the default pager layouts. With the
            // one-argument constructor, attrs is null, so all three defaults apply.
            loadingLayoutId = a.getResourceId(R.styleable.SuperLoadingLayout_loadingLayout, R.layout.pager_loading);
            emptyLayoutId = a.getResourceId(R.styleable.SuperLoadingLayout_emptyLayout, R.layout.pager_empty);
            errorLayoutId = a.getResourceId(R.styleable.SuperLoadingLayout_errorLayout, R.layout.pager_error);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor no state views are built, so the fields they would fill stay null
        // there.
        if (!isInEditMode()) {
            if (getChildCount() == 0) {
                throw new IllegalArgumentException("SuperLoadingLayout need a successView to show");
            } else if (getChildCount() > 1) {
                throw new IllegalStateException("SuperLoadingLayout can host only one direct child");
            }
            // Exactly one child from XML is required. It is taken as the content view before the
            // three state views are added after it.
            successView = getChildAt(0);

            initStateViews();
        }
    }

    private void initStateViews() {
        loadingView = View.inflate(getContext(),loadingLayoutId,null);
        addView(loadingView);
        emptyView = View.inflate(getContext(),emptyLayoutId,null);
        addView(emptyView);
        errorView = View.inflate(getContext(),errorLayoutId,null);
        addView(errorView);

        loadingImage = (ImageView)loadingView.findViewById(R.id.iv_loading);
        // Spins the loading image one full turn every 1200 ms, at a steady rate and without end,
        // while the state is loading.
        loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360);
        loadingAnimator.setDuration(1200);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        // Looked up on this whole layout rather than on errorView, so the first view with
        // tv_error_state among all the children is used.
        errorStateText = (TextView)findViewById(R.id.tv_error_state);
        errorStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is registered. The state becomes loading before
                // the callback runs, so any state the callback sets afterwards wins.
                if (loadListener != null) {
                    setState(STATE_LOADING);
                    loadListener.onStartLoadData();
                }
            }
        });
        updateViews();
    }

    public void setOnStartLoadDataListener(OnStartLoadDataListener listener) {
        if (listener == null) {
            throw new NullPointerException("OnStartLoadDataListener can not be null,you must trigger the callback");
        }
        loadListener = listener;
        // Only a NONE, EMPTY or ERROR state triggers an immediate load. For example, registering
        // while in SUCCESS only stores the listener, and the next load then comes from a retry
        // tap.
        if (!(currentState == STATE_SUCCESS || currentState == STATE_LOADING)) {
            currentState = STATE_LOADING;
            updateViews();
            loadListener.onStartLoadData();
        }
    }

    /**
     * Works through updateViews on the state views, so it needs onFinishInflate to have run
     * outside edit mode first.
     */
    public void setState(@LoadingState int state) {
        currentState = state;
        updateViews();
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
    }

    private void updateViews() {
        // The animator runs only while loading. Every other state cancels it and hides the loading
        // view.
        if (currentState == STATE_LOADING) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimator.start();
        } else {
            loadingAnimator.cancel();
            loadingView.setVisibility(View.GONE);
        }
        successView.setVisibility(currentState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(currentState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        errorView.setVisibility(currentState == STATE_ERROR ? View.VISIBLE : View.GONE);
        Logger.d("SuperLoadingLayout", "state:" + currentState
                + " succ:" + successView.getVisibility()
                + " empty:" + emptyView.getVisibility()
                + " error:" + errorView.getVisibility()
                + " this:" + getVisibility());
    }

    public int getCurrentState() {
        return currentState;
    }


    /**
     * 开始加载数据之前发出Callback,
     */
    public interface OnStartLoadDataListener {
        void onStartLoadData();
    }


    @IntDef({STATE_LOADING, STATE_EMPTY, STATE_ERROR, STATE_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {

    }
}
