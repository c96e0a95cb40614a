/*
 * Fills a list of past winners in the live room from LiveWinBean items, showing each winner's head
 * picture, nickname and formatted win time. Rows are recycled through convertView. A ViewHolder is
 * kept as each row view's tag, so the three child views are looked up only once per row view.
 */
package and.zhima.babymachine.live.adapter;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.adapter.BaseListAdapter;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.live.model.LiveWinBean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.library.util.TimeFormatter;

/**
 * 直播间 已中奖列表Adapter
 */
public class LiveWinListAdapter extends BaseListAdapter<LiveWinBean> {

    public LiveWinListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // A null convertView means no row is free to reuse, so a new one is inflated and its
        // holder attached as the tag. A reused row must carry that tag, because the cast in the
        // else branch relies on it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_win_list, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        LiveWinBean liveWinBean = getItem(position);

        ImageLoader.getInstance().display(context, vh.ivLiveWinDialogHeapic, liveWinBean.headPic);

        // addTime goes through TimeFormatter before display, so the row shows formatted text
        // rather than the raw stored value.
        vh.tvLiveWinDialogTime.setText(TimeFormatter.formatTime(liveWinBean.addTime));

        vh.tvLiveWinDialogNickname.setText(liveWinBean.nickname);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_live_win_dialog_heapic)
        ImageView ivLiveWinDialogHeapic;
        @BindView(R.id.tv_live_win_dialog_time)
        TextView tvLiveWinDialogTime;
        @BindView(R.id.tv_live_win_dialog_nickname)
        TextView tvLiveWinDialogNickname;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
