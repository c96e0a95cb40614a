/*
 * Shows a paged list of recommended machine rooms and opens the one tapped. setKeyword loads page
 * 0, and refresh, load-more and the loading layout's tap all go through loadRecommendList, which
 * sends the keyword and pageIndex to LiveApi with a callback wrapping the presenter. The presenter
 * answers through onLoadResult and onCountUpdated, and onLoadResult reads pageIndex to merge rows.
 * A tapped row opens the player activity with the data from setShareBeans and closes the dialog.
 */
package and.zhima.babymachine.live.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.common.listener.OnItemClickListener;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;
import and.zhima.babymachine.index.model.LiveInfoBean;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.live.LiveApi;
import and.zhima.babymachine.live.activity.LiveMediaPlayerActivity;
import and.zhima.babymachine.live.adapter.LiveRecommendAdapter;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.live.presenter.LiveRecommendPresenter;
import and.zhima.babymachine.live.view.LiveRecommendView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.efeizao.feizao.FeizaoApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tv.zenlemex.baselib.util.ToastUtils;

/**
 * <p>Function: 娃娃机房间发现更多娃娃机dialog</p>
 */

public class LiveRecommendDialog extends BaseDialog implements OnItemClickListener<LiveInfoBean>, LiveRecommendView {

    /**
     * Filled by LiveRecommendDialog_ViewBinding, which looks the id up in the dialog window's
     * decor view; the field is null again after unbind.
     */
    @BindView(R.id.rlv_live_recommend)
    RecyclerView rlvLiveRecommend;
    @BindView(R.id.sry_live_recommend)
    SmartRefreshLayout sryLiveRecommend;
    @BindView(R.id.sly_live_recommend)
    SuperLoadingLayout slyLiveRecommend;
    @BindView(R.id.tv_live_recommend_count)
    TextView tvLiveRecommendCount;
    private LiveRecommendPresenter presenter;
    //适配器
    private LiveRecommendAdapter adapter;

    /**
     * Zero-based page index. Every reload path resets it to 0, and load-more increments it before
     * requesting. onLoadResult reads it to decide between replacing and appending.
     */
    private int pageIndex = 0;
    /**
     * Sent with every request; null until setKeyword, and reused as is by refresh and load-more.
     */
    private String keyword;
    private List<ShareBean> shareBeans;

    public LiveRecommendDialog(@NonNull Context context) {
        super(context);
    }

    public LiveRecommendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_recommend_layout;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is built with this dialog as its view, and each request's callback wraps
        // this same instance, so it must exist before the first load.
        presenter = new LiveRecommendPresenter(this);
        adapter = new LiveRecommendAdapter(context, this);
        rlvLiveRecommend.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //点击加载数据
        slyLiveRecommend.setOnStartLoadDataListener(new SuperLoadingLayout.OnStartLoadDataListener() {
            @Override
            public void onStartLoadData() {
                pageIndex = 0;
                loadRecommendList();
            }
        });
        //刷新
        sryLiveRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                loadRecommendList();
            }
        });
        //刷新与加载更多
        sryLiveRecommend.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                loadRecommendList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index advances before the request; onLoadResult steps it back if the page
                // fails, so the next load-more asks for the same page again.
                ++pageIndex;
                loadRecommendList();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public LiveRecommendDialog setKeyword(String keyword) {
        this.keyword = keyword;
        pageIndex = 0;
        loadRecommendList();
        return this;
    }

    public LiveRecommendDialog setShareBeans(List<ShareBean> shareBeans) {
        this.shareBeans = shareBeans;
        return this;
    }

    //相关推荐加载
    private void loadRecommendList() {
        // Each request gets a fresh callback bound to the presenter. Results arrive through
        // onLoadResult.
        LiveApi.getSameMachineList(context, keyword, pageIndex, 0, new LiveRecommendPresenter.LiveRecommendCallback(presenter));
    }

    @Override
    public void onLoadResult(List<LiveInfoBean> listBeen, String errMsg) {
        // Both indicators are stopped on every result since one handler serves refresh and
        // load-more alike.
        sryLiveRecommend.finishLoadmore();
        sryLiveRecommend.finishRefresh();
        if (listBeen != null) {
            // A null list means failure and an empty one success with no rows. Page 0 replaces the
            // rows; later pages append, so 10 rows shown plus 10 returned on page 2 leaves 20.
            if (pageIndex == 0) {
                adapter.replaceAll(listBeen);
            } else {
                adapter.addAll(listBeen);
            }
            // 1: 无数据, 3: 显示内容
            if (adapter.getItemCount() == 0) {
                slyLiveRecommend.setState(SuperLoadingLayout.STATE_EMPTY);
            } else {
                slyLiveRecommend.setState(SuperLoadingLayout.STATE_SUCCESS);
            }
        } else {
            ToastUtils.show(FeizaoApp.mContext, errMsg);
            // Undo the load-more increment: a failed page 3 returns pageIndex to 2 and the next
            // load-more requests 3 again. A failed page 0 stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            // 2: 加载失败, 3: 显示内容
            if (adapter.getItemCount() <= 0) {
                // The error state shows only when no rows are left to keep; rows from earlier
                // pages stay after a failed load-more.
                slyLiveRecommend.setState(SuperLoadingLayout.STATE_ERROR);
            } else {
                slyLiveRecommend.setState(SuperLoadingLayout.STATE_SUCCESS);
            }
        }
    }

    @Override
    public void onCountUpdated(long machineCount, long roomCount) {
        // Each count becomes a font tag in its own colour with a 台 suffix, filling the two
        // placeholders of the resource string; machineCount 5 gives 5台 in colour #704123.
        String roomCountStr = String.format(context.getString(R.string.live_recommend_count),
                "<font color='#704123'>" + machineCount + "台</font>",
                "<font color='#37d51e'>" + roomCount + "台</font>");
        // Html.fromHtml turns the font tags into coloured spans so the raw tags are not displayed.
        tvLiveRecommendCount.setText(Html.fromHtml(roomCountStr));
    }

    @Override
    public void onItemClick(View view, int position, LiveInfoBean liveInfoBean) {
        // Bundles the tapped room with the share data, which is null if setShareBeans was never
        // called; the dialog closes once the activity is started.
        LiveIntentRoomInfoBean bean = new LiveIntentRoomInfoBean();
        bean.liveInfoBean = liveInfoBean;
        bean.shareBeans = shareBeans;

        LiveMediaPlayerActivity.start(context, bean);
        dismiss();
    }
}
