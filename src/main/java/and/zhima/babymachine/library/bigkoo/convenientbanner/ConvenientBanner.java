/*
 * A RelativeLayout that holds a full-size ViewPager with a row of dots pinned to its bottom.
 * setPages installs an adapter that makes a fresh Holder for every page it builds.
 * setPageIndicator makes one dot per data item, and a page-change listener repaints the dots.
 * startTurning posts a self-repeating task that moves one page forward and wraps at the end, and
 * detaching from the window removes the pending task. The setters return this, so calls can be
 * chained.
 */
package and.zhima.babymachine.library.bigkoo.convenientbanner;

import and.zhima.babymachine.library.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import and.zhima.babymachine.library.bigkoo.convenientbanner.holder.Holder;
import and.zhima.babymachine.library.bigkoo.convenientbanner.listener.OnItemClickListener;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页轮播图: pages made by a holder creator, dot indicators, automatic turning and page clicks.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> indicators = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private int[] indicatorIds;
    private long autoTurningTime;
    private boolean turning;
    private OnItemClickListener onItemClickListener;

    /**
     * Reposts itself after every run while turning is true; with 0 or 1 items it keeps ticking but
     * never moves the page.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                if (datas.size() > 1) {
                    // With 3 items, page 2 plus one gives 3, and 3 % 3 sends the pager back to
                    // page 0.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
                }
                postDelayed(turnTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator holderCreator, List<T> datas) {
        // Keeps the caller's list itself, and getCount reads this field on every call.
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view as its key, so the key and the view are
                // the same object.
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, ConvenientBanner.this.datas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // position is captured separately for each page, so a click reports
                            // the index of the item that page shows.
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorIds != null) {
            // Rebuilds the dots for the new list when ids were set earlier, so calling
            // setPageIndicator before setPages still ends with one dot per item.
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * ids[0] marks the current page, ids[1] the others.
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        // Marks the current page at once instead of waiting for the next page change.
        updateIndicators(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicators(int current) {
        for (int i = 0; i < indicators.size(); i++) {
            // Only reached after setPageIndicator has stored ids, because the dot list is empty
            // before that and the loop does not run.
            indicators.get(i).setImageResource(i == current ? indicatorIds[0] : indicatorIds[1]);
        }
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        // Removing the task first stops repeated calls from running two chains. The first turn
        // comes a full interval after the call, for example 3000 ms later.
        removeCallbacks(turnTask);
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(turnTask);
    }
}
