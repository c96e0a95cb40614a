package and.zhima.babymachine.library.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one page's view and shows a data item in it.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
