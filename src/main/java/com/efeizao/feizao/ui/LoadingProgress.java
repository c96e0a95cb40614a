/*
 * Shows one of three states over a list, loading with a spinner, error, or empty, each with an
 * optional image and text, and hides itself when content is shown. The three show methods all go
 * through one private show method. It sets which children are visible and records whether the
 * state is an error. The click listener reads that flag, so a tap in the error state calls onRetry
 * and a tap in any other visible state calls onClick.
 */
package com.efeizao.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表上方的加载状态：加载中、出错（点击重试）、空，内容显示时隐藏自己。
 */
public class LoadingProgress extends LinearLayout {

    public interface ProgressClickListener {
        /** 出错状态下点击 */
        void onRetry(View v);

        /** 其他状态下点击 */
        void onClick(View v);
    }

    private final ProgressBar progressBar;
    private final ImageView image;
    private final TextView text;
    /**
     * True only after showError; showLoading, showEmpty and showContent all set it back to false.
     */
    private boolean error;
    private ProgressClickListener listener;

    public LoadingProgress(Context context) {
        this(context, null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(image);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (listener == null) {
                    return;
                }
                if (error) {
                    listener.onRetry(v);
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setProgressClickListener(ProgressClickListener listener) {
        this.listener = listener;
    }

    public void showLoading(String message) {
        show(false, true, message, 0);
    }

    /** @param imageRes 图片，0 为不显示 */
    public void showError(String message, int imageRes) {
        show(true, false, message, imageRes);
    }

    /** @param imageRes 图片，0 为不显示 */
    public void showEmpty(String message, int imageRes) {
        show(false, false, message, imageRes);
    }

    public void showContent() {
        error = false;
        setVisibility(GONE);
    }

    private void show(boolean error, boolean loading, String message, int imageRes) {
        this.error = error;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // With imageRes 0 the image is hidden, and its previous drawable is left in place.
        image.setVisibility(imageRes == 0 ? GONE : VISIBLE);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        // A null message hides the text, while an empty string still shows an empty TextView.
        text.setVisibility(message == null ? GONE : VISIBLE);
        text.setText(message);
        setVisibility(VISIBLE);
    }
}
