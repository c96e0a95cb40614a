/*
 * Subclasses supply the wrapped content view and report when it sits at its start or end.
 * onInterceptTouchEvent decides on each move whether a pull has begun, then takes the gesture from
 * the child. onTouchEvent slides the content with the finger and, on a release past the threshold,
 * calls the matching listener method. The refreshing flag blocks new pulls until onRefreshComplete
 * clears it.
 */
package and.zhima.babymachine.library.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载: a pull of a quarter of the view's height at the start (or end) of the content,
 * in a direction the mode allows, asks the listener to refresh (or load more) once, until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    /**
     * Pulling from the start is allowed until setMode changes it.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Called from this constructor, before the subclass's own field initializers have run.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // child. While refreshing, moves leave pulling at the false value set on down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            // A positive dy is a downward finger move. It starts a pull only when the mode allows
            // the start and the content is at its start; a negative dy likewise needs the end.
            pulling = (dy > 0 && canPullStart() && isReadyForPullStart())
                    || (dy < 0 && canPullEnd() && isReadyForPullEnd());
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The content follows at half the finger's distance, so a 200-pixel drag moves it 100.
            refreshableView.setTranslationY(dy / 2);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            refreshableView.setTranslationY(0);
            pulling = false;
            // Integer division applies here: for a height of 800 the drag must exceed 200. A
            // cancel, a short drag or a missing listener only springs the content back without
            // setting refreshing.
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) > getHeight() / 4 && listener != null) {
                refreshing = true;
                if (dy > 0) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        }
        return true;
    }

    private boolean canPullStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean canPullEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }
}
