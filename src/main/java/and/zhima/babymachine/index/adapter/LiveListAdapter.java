/*
 * RecyclerView adapter for machine cards. onCreateViewHolder inflates item_live_list_layout into a
 * Holder, and bindItem fills it from the LiveInfoBean at that position: a cover with rounded top
 * corners, the title, the coin price and a status badge. Clicking a card calls the listener given
 * to the constructor with the view, position and bean.
 */
package and.zhima.babymachine.index.adapter;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.adapter.BaseRecyclerAdapter;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.common.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.LiveInfoBean;
import and.zhima.babymachine.live.model.MachineBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.FeizaoApp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 使用新的RecyclewView
 */
public class LiveListAdapter extends BaseRecyclerAdapter {

    public LiveListAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    //创建ViewHolder,将子View找出来
    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_live_list_headpic)
        ImageView ivLiveListHeadpic;
        @BindView(R.id.tv_live_list_status)
        TextView tvLiveListStatus;
        @BindView(R.id.tv_live_list_name)
        TextView tvLiveListName;
        @BindView(R.id.tv_live_list_price)
        TextView tvLiveListPrice;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns Holder.
        bindItem((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_list_layout, null);
        return new Holder(view);
    }

    public void bindItem(final Holder viewHolder, int position) {
        final LiveInfoBean liveInfoBean = (LiveInfoBean) getItems().get(position);

        // Loads the machine cover with icon_loading_mini passed for both drawable arguments and
        // rounding of radius 14 on the top corners only.
        ImageLoader.getInstance().display(FeizaoApp.mContext, viewHolder.ivLiveListHeadpic, liveInfoBean.getMachine().cover, R.drawable.icon_loading_mini, R.drawable.icon_loading_mini, 14, RoundedCornersTransformation.CornerType.TOP);
        // A new listener is set on each bind, so a recycled card reports the position and bean it
        // was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position, liveInfoBean);
            }
        });

        viewHolder.tvLiveListName.setText(liveInfoBean.getTitle());
        // Fills the live_price format string with the doll's coin price.
        viewHolder.tvLiveListPrice.setText(String.format(context.getString(R.string.live_price), liveInfoBean.getDoll().coin_price));

        //目前的状态
        switch (liveInfoBean.getMachine().status) {
            case MachineBean.MACHINE_STATUS_USING:
                viewHolder.tvLiveListStatus.setText(R.string.live_status_using);  //正在使用
                viewHolder.tvLiveListStatus.setBackgroundResource(R.drawable.bg_live_status_using);
                break;
            case MachineBean.MACHINE_STATUS_STOP:
                viewHolder.tvLiveListStatus.setText(R.string.live_status_stop);      //暂停使用
                viewHolder.tvLiveListStatus.setBackgroundResource(R.drawable.bg_live_status_stop);
                break;
            default:
                viewHolder.tvLiveListStatus.setText(R.string.live_status_freedom);  //空闲
                viewHolder.tvLiveListStatus.setBackgroundResource(R.drawable.bg_live_status_freedom);
                break;
        }
    }
}
