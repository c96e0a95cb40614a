/*
 * Shows a paged list of live rooms and opens a room when its machine is free or in use. loadData
 * sends page and position from the base fragment with a callback that wraps LiveListHandler, and
 * the handler answers through showLiveList. On page 0 the result replaces the adapter items; on
 * later pages it is appended. After each result, liveInfoList is set to the adapter's items, and
 * onItemClick reads from it by position. A retry from the loading layout calls resetPage.
 */
package and.zhima.babymachine.index.activity;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.fragment.BaseMainFragment;
import and.zhima.babymachine.common.listener.OnItemClickListener;
import and.zhima.babymachine.common.widget.SuperLoadingLayout;
import and.zhima.babymachine.index.IndexApi;
import and.zhima.babymachine.index.adapter.LiveListAdapter;
import and.zhima.babymachine.index.handlers.LiveListHandler;
import and.zhima.babymachine.index.model.LiveInfoBean;
import and.zhima.babymachine.index.share.LiveListView;
import and.zhima.babymachine.library.operator.OperationHelper;
import and.zhima.babymachine.live.activity.LiveMediaPlayerActivity;
import and.zhima.babymachine.live.model.LiveIntentRoomInfoBean;
import and.zhima.babymachine.live.model.MachineBean;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.efeizao.feizao.FeizaoApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.zenlemex.baselib.util.ToastUtils;

public class LiveListFragment extends BaseMainFragment implements OnItemClickListener,LiveListView{

    @BindView(R.id.rlv_live_list)
    RecyclerView rlvLiveList;
    // 处理页面状态变动.
    @BindView(R.id.sly_live_list)
    SuperLoadingLayout slyLiveList;

    private LiveListAdapter adapter;
    // 当前列表数据,与adapter里面的数据同步.
    private List<LiveInfoBean> liveInfoList;
    private LiveListHandler presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is the adapter's item click listener, so row taps arrive at onItemClick.
        adapter = new LiveListAdapter(getContext(),this);
        presenter = new LiveListHandler(this);
        rlvLiveList.setAdapter(adapter);
        slyLiveList.setOnStartLoadDataListener(new SuperLoadingLayout.OnStartLoadDataListener() {
            @Override
            public void onStartLoadData() {
                resetPage();
            }
        });
    }

    @Override
    protected void loadData() {
        // page and position are fields of the base fragment; when a load fails, showLiveList
        // lowers page again.
        IndexApi.getLiveList(getActivity(), page, 0,position,new LiveListHandler.LiveListCallback(presenter));
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // position indexes liveInfoList, which is set to the adapter's items after each result, so
        // it picks the tapped row.
        LiveInfoBean liveInfoBean = liveInfoList.get(position);
        LiveIntentRoomInfoBean roomInfo = new LiveIntentRoomInfoBean();
        roomInfo.shareBeans = shareList;
        roomInfo.liveInfoBean = liveInfoBean;
        // A free or busy machine logs a click event with the room id and opens the room. A stopped
        // machine only shows a toast notice, and any other status does nothing.
        switch (liveInfoBean.getMachine().status) {
            case MachineBean.MACHINE_STATUS_FREEDOM:
            case MachineBean.MACHINE_STATUS_USING:
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("roomId", liveInfoBean.getRid());
                OperationHelper.onEvent(FeizaoApp.mContext, "ClickDollMachineEnterRoom", paramMap);
                LiveMediaPlayerActivity.start(context, roomInfo);
                break;
            case MachineBean.MACHINE_STATUS_STOP:
                ToastUtils.show(FeizaoApp.mContext, R.string.index_machine_stop_tip);
                break;
        }
    }

    //---------------------------------------------------回调接口---------------------------------------------------

    // 直播列表数据回调.
    @Override
    public void showLiveList(List<LiveInfoBean> liveList, String msg) {
        if (isViewDestroyed()) {
            return;
        }
        // A non-empty msg marks a failed load, and liveList is then ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(FeizaoApp.mContext, msg);
            // 假如加载时候发生了错误,重置页面数.
            if (page > 0) {
                page--;
            }
            if (slyLiveList != null) {
                // When rows are already on screen, a failure only shows a toast and keeps the old
                // items visible in the success state.
                if (adapter.getItemCount() <= 0) {
                    slyLiveList.setState(SuperLoadingLayout.STATE_ERROR);
                } else {
                    slyLiveList.setState(SuperLoadingLayout.STATE_SUCCESS);
                }
            }
        } else {
            // Page 0 replaces all rows with the new list, while any later page, such as page 1, is
            // added after the existing rows.
            if(page == 0){
                adapter.replaceAll(liveList);
            }else {
                adapter.addAll(liveList);
            }
            if (adapter.getItemCount()==0) {
                slyLiveList.setState(SuperLoadingLayout.STATE_EMPTY);
            } else {
                slyLiveList.setState(SuperLoadingLayout.STATE_SUCCESS);
            }
        }
        // liveInfoList同步adapter里面的数据.
        liveInfoList = adapter.getItems();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
