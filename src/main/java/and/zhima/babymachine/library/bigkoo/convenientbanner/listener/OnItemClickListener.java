/*
 * Receives the index, in the banner's data list, of the page that was tapped.
 */
package and.zhima.babymachine.library.bigkoo.convenientbanner.listener;

/**
 * 翻页图片点击
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
