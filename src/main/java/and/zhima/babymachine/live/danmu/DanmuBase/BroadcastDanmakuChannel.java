/*
 * One lane that shows a single danmu at a time: a 24dp avatar and one line of white text, moved by
 * translationX across six seconds. The animator field doubles as the busy flag that DanmuManager
 * reads. show sets it, and stop clears it whether the run ended or was cancelled. The onEnd
 * callback runs only when a run finishes by itself.
 */
package and.zhima.babymachine.live.danmu.DanmuBase;

import and.zhima.babymachine.common.image.ImageLoader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efeizao.feizao.common.Utils;

/**
 * 弹幕通道: scrolls one danmu at a time from the right edge out to the left.
 */
public class BroadcastDanmakuChannel extends LinearLayout {

    /**
     * One pass in milliseconds, so the speed depends on width. A 1080px parent means 2160px in 6s,
     * or 360px per second.
     */
    private static final long DURATION = 6000;

    private final ImageView headView;
    private final TextView textView;
    private ObjectAnimator animator;

    public BroadcastDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Utils.dpToPx(24);
        headView = new ImageView(context);
        addView(headView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until the first show, so the lane takes layout space but draws nothing.
        setVisibility(INVISIBLE);
    }

    boolean isRunning() {
        return animator != null;
    }

    void show(GrabResultDanmu danmu, final Runnable onEnd) {
        textView.setText(danmu.title + " " + danmu.content);
        ImageLoader.getInstance().display(getContext(), headView, danmu.headUrl);
        setVisibility(VISIBLE);
        View parent = (View) getParent();
        // Uses the screen width when the lane has no parent yet.
        float from = parent != null ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Runs from plus to minus the width, so a lane laid out at the parent's left edge enters
        // on the right and leaves past the left.
        animator = ObjectAnimator.ofFloat(this, "translationX", from, -from);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel also delivers onAnimationEnd. stop has already nulled the field by then,
                // so a cancelled or stale animator fails this check and onEnd is skipped.
                if (animator == animation) {
                    stop();
                    // stop has cleared the busy flag first, so the dispatch reached through onEnd
                    // sees this lane as free.
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    void stop() {
        ObjectAnimator running = animator;
        // Cleared before cancel so that the end callback that cancel triggers is ignored by the
        // check in show's listener.
        animator = null;
        if (running != null) {
            running.cancel();
        }
        setVisibility(INVISIBLE);
    }
}
