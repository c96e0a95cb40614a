/*
 * Reports a click on a list item together with its view, its position and its data item.
 */
package and.zhima.babymachine.common.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
