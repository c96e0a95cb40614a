/*
 * RecyclerView adapter for the ranking list, with its item storage, inflater and click listener
 * supplied by BaseRecyclerAdapter. onCreateViewHolder inflates item_index_rank into a Holder, and
 * onBindViewHolder passes each row to bindRankItem. The first three positions show a medal image,
 * and later positions show a one-based number as text. Every row then shows the avatar, nickname
 * and count of the RankUserBean at that position.
 */
package and.zhima.babymachine.index.adapter;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.adapter.BaseRecyclerAdapter;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.common.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.IndexRankBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.FeizaoApp;

/**
 * 首页-排行
 */
public class IndexRankAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns Holder.
        bindRankItem((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public IndexRankAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_index_rank_num)
        ImageView mIvItemIndexRankNum;
        @BindView(R.id.tv_item_index_rank_num)
        TextView mTvItemIndexRankNum;
        @BindView(R.id.iv_item_index_rank_headpic)
        ImageView mIvItemIndexRankHeadpic;
        @BindView(R.id.tv_item_index_rank_nickname)
        TextView mTvItemIndexRankNickname;
        @BindView(R.id.tv_item_index_rank_total)
        TextView mTvItemIndexRankTotal;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        View view = inflater.inflate(R.layout.item_index_rank, parent, false);
        return new Holder(view);
    }

    public void bindRankItem(Holder viewHolder, int position) {

        // Only positions 0 to 2 pick a medal; other positions keep whatever image the holder had,
        // which is then hidden below.
        switch (position) {
            case 0:
                viewHolder.mIvItemIndexRankNum.setImageResource(R.drawable.iv_index_rank_no1);
                break;
            case 1:
                viewHolder.mIvItemIndexRankNum.setImageResource(R.drawable.iv_index_rank_no2);
                break;
            case 2:
                viewHolder.mIvItemIndexRankNum.setImageResource(R.drawable.iv_index_rank_no3);
                break;
        }
        // Both visibilities are set on every bind because holders are recycled; e.g. a holder
        // reused from position 0 for position 5 hides the medal and shows "6".
        if (position <= 2) {
            viewHolder.mIvItemIndexRankNum.setVisibility(View.VISIBLE);
            viewHolder.mTvItemIndexRankNum.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvItemIndexRankNum.setVisibility(View.GONE);
            viewHolder.mTvItemIndexRankNum.setVisibility(View.VISIBLE);
            viewHolder.mTvItemIndexRankNum.setText(String.valueOf(position + 1));
        }

        // Assumes every item in the list is a RankUserBean; other types throw ClassCastException.
        IndexRankBean.RankUserBean rankUser = (IndexRankBean.RankUserBean) getItems().get(position);
        ImageLoader.getInstance().display(FeizaoApp.mContext, viewHolder.mIvItemIndexRankHeadpic, rankUser.getHeadPic());

        viewHolder.mTvItemIndexRankNickname.setText(rankUser.getNickname());
        viewHolder.mTvItemIndexRankTotal.setText(String.valueOf(rankUser.getCount()));
    }
}
