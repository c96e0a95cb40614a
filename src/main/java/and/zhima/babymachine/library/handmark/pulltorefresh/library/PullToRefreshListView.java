/*
 * Wraps a plain ListView in PullToRefreshBase and tells the base when the list is at its top or
 * bottom edge, so a pull can start from either end. The adapter and item-click setters pass
 * straight through to the inner list.
 */
package and.zhima.babymachine.library.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that can be pulled to refresh and to load more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready at the start when no rows are laid out, or when row 0 is the first visible one and
        // its top is not above the top padding. A first row partly scrolled off fails the second
        // test.
        return refreshableView.getChildCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = refreshableView.getCount();
        // An empty adapter counts as ready. Otherwise the last adapter item must be visible and
        // its bottom must fit within the height minus the bottom padding.
        return count == 0 || (refreshableView.getLastVisiblePosition() == count - 1
                && refreshableView.getChildAt(refreshableView.getChildCount() - 1).getBottom()
                <= refreshableView.getHeight() - refreshableView.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}
