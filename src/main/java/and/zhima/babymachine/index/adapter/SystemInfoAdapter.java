/*
 * Renders system message rows in a list, each with a head picture, a title, HTML content with
 * clickable links and a formatted time. getView reuses recycled rows through a Holder stored in
 * the view tag, so inflation and view lookup happen once per row view, not once per item.
 */
package and.zhima.babymachine.index.adapter;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.adapter.BaseListAdapter;
import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.model.SystemInfoBean;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.library.util.TimeFormatter;

public class SystemInfoAdapter extends BaseListAdapter<SystemInfoBean> {

    public SystemInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated without a parent and keeps its Holder as the tag; a recycled row
        // must carry that tag for the cast below.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_system_info_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        SystemInfoBean item = getItem(position);
        // The nickname is used when non-empty; otherwise getTitle is treated as a string resource
        // id.
        if (!TextUtils.isEmpty(item.getNickname())) {
            holder.tvSystemInfoTitle.setText(item.getNickname());
        } else {
            holder.tvSystemInfoTitle.setText(context.getString(item.getTitle()));
        }

        // API levels up to N use the one-argument fromHtml, and newer ones pass
        // FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            holder.tvSystemInfoContent.setText(Html.fromHtml(item.getContent()));
        } else {
            holder.tvSystemInfoContent.setText(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY));
        }
        // LinkMovementMethod lets taps on links parsed from the HTML content reach their spans.
        holder.tvSystemInfoContent.setMovementMethod(new LinkMovementMethod());
        holder.tvSystemInfoTime.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvSystemInfoTime.setText(TimeFormatter.formatTime(item.getAddTime()));

        ImageLoader.getInstance().display(context, holder.ivSystemInfoHeadpic, item.getHeadPic());

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind through SystemInfoAdapter$Holder_ViewBinding.
     */
    class Holder {
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.iv_system_info_headpic)
        ImageView ivSystemInfoHeadpic;

        @BindView(R.id.tv_system_info_title)
        TextView tvSystemInfoTitle;

        @BindView(R.id.tv_system_info_content)
        TextView tvSystemInfoContent;

        @BindView(R.id.tv_system_info_time)
        TextView tvSystemInfoTime;

    }

}
