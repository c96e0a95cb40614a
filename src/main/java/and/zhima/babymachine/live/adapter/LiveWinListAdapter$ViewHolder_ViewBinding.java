/*
 * Wires a LiveWinListAdapter.ViewHolder to its row layout. The constructor finds the head picture,
 * nickname and time views by id and stores them in the holder. unbind clears the three fields and
 * the stored holder.
 */
package and.zhima.babymachine.live.adapter;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveWinListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveWinListAdapter.ViewHolder target;

    @UiThread
    public LiveWinListAdapter$ViewHolder_ViewBinding(LiveWinListAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw with the field name in
        // its message.
        target.ivLiveWinDialogHeapic = Utils.findRequiredViewAsType(source, R.id.iv_live_win_dialog_heapic, "field 'ivLiveWinDialogHeapic'", ImageView.class);
        target.tvLiveWinDialogNickname = Utils.findRequiredViewAsType(source, R.id.tv_live_win_dialog_nickname, "field 'tvLiveWinDialogNickname'", TextView.class);
        target.tvLiveWinDialogTime = Utils.findRequiredViewAsType(source, R.id.tv_live_win_dialog_time, "field 'tvLiveWinDialogTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWinListAdapter.ViewHolder target = this.target;
        // Calling unbind again throws, since the first call already set the stored holder to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiveWinDialogHeapic = null;
        target.tvLiveWinDialogNickname = null;
        target.tvLiveWinDialogTime = null;
    }
}
