/*
 * Feeds a RecyclerView of recommended live rooms from a list of LiveInfoBean. Each row shows the
 * room's logo as a rounded-corner image and a status badge whose text and background depend on the
 * machine status. Tapping a row passes the row view, its position and its item to the click
 * listener given to the constructor.
 */
package and.zhima.babymachine.live.adapter;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.adapter.BaseRecyclerAdapter;
import and.zhima.babymachine.common.listener.OnItemClickListener;
import and.zhima.babymachine.common.image.ImageLoader;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LiveRecommendAdapter extends BaseRecyclerAdapter<LiveInfoBean, LiveRecommendAdapter.LiveRecommendViewHolder> {

    public LiveRecommendAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public LiveRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because null is passed as the parent, the layout root's own layout attributes from the
        // XML are not applied to the inflated row.
        View itemView = inflater.inflate(R.layout.item_live_recommend_layout, null);
        return new LiveRecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveRecommendViewHolder holder, int position) {
        LiveInfoBean item = items.get(position);
        ImageLoader.getInstance().display(context, holder.ivItemLiveRecommendHeadpic, item.getLogo(), 15, RoundedCornersTransformation.CornerType.ALL);

        // In-use and stopped each get their own text and background, and any other value,
        // including an unknown one, shows the free badge. getMachine() must not return null here,
        // or binding throws.
        switch (item.getMachine().status){
            case MachineBean.MACHINE_STATUS_USING:
                holder.tvItemLiveRecommendStatus.setText(R.string.live_status_using);
                holder.tvItemLiveRecommendStatus.setBackgroundResource(R.drawable.bg_live_status_using);
                break;
            case MachineBean.MACHINE_STATUS_STOP:
                holder.tvItemLiveRecommendStatus.setText(R.string.live_status_stop);
                holder.tvItemLiveRecommendStatus.setBackgroundResource(R.drawable.bg_live_status_stop);
                break;
            default:
                holder.tvItemLiveRecommendStatus.setText(R.string.live_status_freedom);
                holder.tvItemLiveRecommendStatus.setBackgroundResource(R.drawable.bg_live_status_freedom);
                break;
        }
    }

    class LiveRecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_live_recommend_headpic)
        ImageView ivItemLiveRecommendHeadpic;
        @BindView(R.id.tv_item_live_recommend_status)
        TextView tvItemLiveRecommendStatus;

        public LiveRecommendViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the two annotated fields through the binding class, so both
            // are set before onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when the holder is created,
                    // so it reflects rows inserted, removed or moved since then. With no listener,
                    // a tap does nothing.
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition(), getItems().get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
