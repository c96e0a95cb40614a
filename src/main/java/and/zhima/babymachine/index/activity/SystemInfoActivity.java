/*
 * Shows a paged list of mailbox entries in a pull-to-refresh list with a loading, error and empty
 * overlay. initArgs builds the presenter and adapter and requests page 0 through
 * IndexApi.getMailboxList, with a callback that wraps the presenter. Pulling down or pressing
 * retry resets pageIndex to 0, and pulling up increments it before requesting. showSystemInfo, the
 * SystemInfoView method, takes a result and either replaces or appends rows, then picks which
 * overlay state to show. pageIndex is the state shared between the request sites and
 * showSystemInfo, so it must still hold the requested page when that result arrives.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.activity.BaseFragmentActivity;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.adapter.SystemInfoAdapter;
import and.zhima.babymachine.index.handlers.SystemInfoHandler;
import and.zhima.babymachine.index.model.SystemInfoBean;
import and.zhima.babymachine.index.share.SystemInfoView;
import and.zhima.babymachine.library.handmark.pulltorefresh.library.PullToRefreshBase;
import and.zhima.babymachine.library.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.efeizao.feizao.FeizaoApp;
import com.efeizao.feizao.ui.LoadingProgress;

import java.util.List;

import tv.zenlemex.baselib.util.ToastUtils;

public class SystemInfoActivity extends BaseFragmentActivity implements SystemInfoView,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @BindView(R.id.ptr_info_listview)
    PullToRefreshListView ptrInfoListview;

    @BindView(R.id.progress)
    LoadingProgress progress;

    SystemInfoHandler presenter;
    private SystemInfoAdapter adapter;
    private List<SystemInfoBean> beans;
    /**
     * Zero-based page of the latest request; showSystemInfo reads it to choose between replacing
     * and appending rows.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // BOTH enables pull-down and pull-up gestures, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        ptrInfoListview.setMode(PullToRefreshBase.Mode.BOTH);
        progress.showLoading(getString(R.string.a_progress_loading));
    }

    @Override
    protected void initArgs(Bundle args) {
        // The presenter must exist before the first request because every callback wraps it, and
        // the adapter must be attached before any result so showSystemInfo can fill it.
        presenter = new SystemInfoHandler(this);

        adapter = new SystemInfoAdapter(this);

        ptrInfoListview.setAdapter(adapter);
        IndexApi.getMailboxList(this, pageIndex, new SystemInfoHandler.SystemInfoCallback(presenter));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ptrInfoListview.setOnItemClickListener(this);
        ptrInfoListview.setOnRefreshListener(this);
        progress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onRetry(View v) {
                progress.showLoading(getString(R.string.a_progress_loading));
                // Retry starts again from the first page, so its result replaces the list instead
                // of appending.
                pageIndex = 0;
                IndexApi.getMailboxList(activity, pageIndex, new SystemInfoHandler.SystemInfoCallback(presenter));
            }

            @Override
            public void onClick(View v) {}
        });
    }

    @Override
    protected void initTopBarExtras() {
        super.initTopBarExtras();
        topbarTitle.setText(R.string.message_center);
    }

    @OnClick(R.id.ry_topbar_left)
    void onBackClick(){
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reset to page 0 so the response is handled as a replacement of the whole list.
        pageIndex = 0;
        IndexApi.getMailboxList(this, pageIndex, new SystemInfoHandler.SystemInfoCallback(presenter));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request so showSystemInfo sees a non-zero page and appends.
        pageIndex++;
        IndexApi.getMailboxList(this, pageIndex, new SystemInfoHandler.SystemInfoCallback(presenter));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void showSystemInfo(List<SystemInfoBean> datas, String msg) {
        // Stops the refresh indicator for both success and failure.
        ptrInfoListview.onRefreshComplete();
        // A non-empty msg is treated as a failure; the toast shows it and datas is ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(FeizaoApp.mContext, msg);
            // Rolls back the page increment so the next pull-up asks for the same page again; e.g.
            // a failed page 2 leaves pageIndex at 1, and the next pull-up requests 2. The guard
            // keeps a failed first page at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            // The error screen appears only when nothing is loaded; otherwise rows already shown
            // stay visible.
            if (adapter.isEmpty()) {
                progress.showError(getString(R.string.a_loading_failed), 0);
            } else {
                progress.showContent();
            }
        } else {
            if (pageIndex == 0) {
                adapter.replaceAll(datas);
            } else {
                adapter.addAll(datas);
            }
            // Checked after merging, so an empty later page still shows content when earlier pages
            // filled the list.
            if (adapter.getCount() == 0) {
                progress.showEmpty(activity.getString(R.string.message_empty_tip), R.drawable.icon_empty);
            } else {
                progress.showContent();
            }
        }
        beans = adapter.getItems();
    }

    /**
     * Launches the screen with a plain intent from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemInfoActivity.class);
        context.startActivity(intent);
    }

}
