package and.zhima.babymachine.index.share;

import and.zhima.babymachine.base.listener.OnItemClickListener;

/**
 * Item-click listener that also receives a status string and a name.
 */
public interface ResultView extends OnItemClickListener {

    void showResult(String status, String name);

}
