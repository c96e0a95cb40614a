/** Stand-in for SmartRefreshLayout 1.x (not served): holds its content child; pulling the content down past its top refreshes, pulling it up past its end loads more (no header or footer is drawn). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;
    /** 内容被拖开这么远（半个手指位移）松手即刷新或加载 */
    private final float trigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 30 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        // The listener is called at once, inside this call. SmartRefreshLayout instead animates
        // the header open first and calls onRefresh only when the refreshing state is reached.
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadmore() {
        if (refreshing || loading || loadmoreListener == null) {
            return false;
        }
        loading = true;
        loadmoreListener.onLoadmore(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        // The flag clears at once. In SmartRefreshLayout, finishRefresh() closes the header after
        // a delay and an animation, and isRefreshing stays true until then.
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content() != null) {
            float dy = event.getY() - downY;
            // 内容已到顶（下拉）或已到底（上拉）时由本布局接管拖动
            return dy > touchSlop && refreshListener != null && !content().canScrollVertically(-1)
                    || dy < -touchSlop && loadmoreListener != null && !content().canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                boolean allowed = dy > 0 ? refreshListener != null : loadmoreListener != null;
                content.setTranslationY(allowed ? dy / 2 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = content.getTranslationY();
                content.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled > trigger) {
                        autoRefresh();
                    } else if (pulled < -trigger) {
                        autoLoadmore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
