/*
 * Lists a room's prize-winning records in a pull-to-refresh list, with a LoadingProgress view
 * covering loading, error and empty states. setRoomId stores the room and requests page 0;
 * pull-down, pull-up and the retry tap send the same request with the current pageIndex. Each
 * result reaches onLoadResult through a callback wrapping the presenter, and onLoadResult swaps
 * the list contents and picks the progress state.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.library.handmark.pulltorefresh.library.PullToRefreshBase;
import and.zhima.babymachine.library.handmark.pulltorefresh.library.PullToRefreshListView;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.adapter.LiveWinListAdapter;
import and.zhima.babymachine.live.model.LiveWinBean;
import and.zhima.babymachine.live.presenter.WinPrizeRecordPresenter;
import and.zhima.babymachine.live.view.WinPrizeRecordView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.ui.LoadingProgress;

import java.util.List;

import tv.zenlemex.baselib.util.ToastUtils;

/**
 * Shows the winning records for one room. Pull-down and the retry tap both reload from page 0.
 */
public class WinThePrizeDialog extends BaseDialog implements PullToRefreshBase.OnRefreshListener2, WinPrizeRecordView {

    @BindView(R.id.ptlv_dialog_win_prize)
    PullToRefreshListView ptlvDialogWinPrize;
    @BindView(R.id.progress)
    LoadingProgress progress;
    private WinPrizeRecordPresenter presenter;
    private LiveWinListAdapter adapter;
    /**
     * Page sent with each request; reset to 0 by setRoomId, pull-down and retry, raised by
     * pull-up.
     */
    private int pageIndex = 0;
    /**
     * Room whose records are requested; null until setRoomId, and reused by every later refresh.
     */
    private String roomId;

    public WinThePrizeDialog(@NonNull Context context) {
        super(context);
    }

    public WinThePrizeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_win_prize;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter and adapter are created here, and setRoomId depends on the presenter
        // already existing.
        presenter = new WinPrizeRecordPresenter(this);
        adapter = new LiveWinListAdapter(getContext());
        // In PULL_FROM_START mode the list offers only the pull-down gesture.
        ptlvDialogWinPrize.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptlvDialogWinPrize.setAdapter(adapter);
        // The loading overlay stays until the first result arrives in onLoadResult.
        progress.showLoading(context.getString(R.string.a_progress_loading));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ptlvDialogWinPrize.setOnRefreshListener(this);
        progress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onRetry(View view) {
                // A retry reshows the loading overlay and starts again from page 0.
                progress.showLoading(getContext().getString(R.string.a_progress_loading));
                pageIndex = 0;
                LiveApi.getWinPrizeRecords(context, roomId, pageIndex, new WinPrizeRecordPresenter.WinPrizeRecordCallback(presenter));
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    public WinThePrizeDialog setRoomId(String roomId) {
        this.roomId = roomId;
        pageIndex = 0;
        LiveApi.getWinPrizeRecords(context, roomId, pageIndex, new WinPrizeRecordPresenter.WinPrizeRecordCallback(presenter));
        return this;
    }

    @Override
    public void onLoadResult(List<LiveWinBean> listBeen, String errMsg) {
        ptlvDialogWinPrize.onRefreshComplete();

        // Failure is signalled by a non-empty errMsg, not by a null list; a null list without an
        // error counts as an empty result.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.show(FeizaoApp.mContext, errMsg);
            // Earlier rows stay visible on failure; the error screen appears only when nothing has
            // been loaded.
            if (adapter.isEmpty()) {
                progress.showError(getContext().getString(R.string.a_loading_failed), 0);
            } else {
                progress.showContent();
            }
        } else {
            // The list is replaced whatever pageIndex is, so it shows only the rows of the latest
            // result.
            adapter.replaceAll(listBeen != null ? listBeen : java.util.Collections.<LiveWinBean>emptyList());
            if (adapter.getCount() == 0) {
                progress.showEmpty(null, R.drawable.icon_empty);
            } else {
                progress.showContent();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 0;
        LiveApi.getWinPrizeRecords(context, roomId, pageIndex, new WinPrizeRecordPresenter.WinPrizeRecordCallback(presenter));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ++pageIndex;
        LiveApi.getWinPrizeRecords(context, roomId, pageIndex, new WinPrizeRecordPresenter.WinPrizeRecordCallback(presenter));
    }
}
