/*
 * Lays adapter views side by side in a single horizontal LinearLayout inside a
 * HorizontalScrollView. setAdapter moves the data-set observer to the new adapter and calls fill,
 * and every change or invalidation of that adapter calls fill again. fill asks the adapter for
 * each position, offers the existing child at that position for reuse, and removes any extra
 * children at the end.
 */
package com.efeizao.feizao.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：adapter 的各项从左到右排开，可横向滚动；数据变化时重新排列。
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The scroll view's only child; every item view is placed in it.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistered first, so changes in the old adapter no longer refill this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // 已有的子视图交给 adapter 复用
            boolean reuse = i < row.getChildCount();
            View child = adapter.getView(i, reuse ? row.getChildAt(i) : null, row);
            // If the adapter returns a different view from the one offered, the old child at i is
            // replaced; if it returns the same view, nothing is moved.
            if (!reuse || child != row.getChildAt(i)) {
                if (reuse) {
                    row.removeViewAt(i);
                }
                row.addView(child, i);
            }
        }
        if (row.getChildCount() > count) {
            // Removes children left over when the count shrinks, e.g. 5 children and 3 items
            // remove children 3 and 4.
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
