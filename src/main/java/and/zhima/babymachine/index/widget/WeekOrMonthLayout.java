/*
 * Card showing a weekly or monthly card's title, its rebate coin amount and a subtitle with its
 * name, day count and coin total. The layout is inflated and bound in the constructor, so
 * updateCard can be called at any time after construction.
 */
package and.zhima.babymachine.index.widget;

import and.zhima.babymachine.R;
import and.zhima.babymachine.index.model.WeekMonthBean;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.efeizao.feizao.ui.StrokeTextView;

/**
 * 每周或每月卡组件
 */
public class WeekOrMonthLayout extends FrameLayout {

    @BindView(R.id.iv_week_month_title)
    ImageView ivWeekMonthTitle;

    @BindView(R.id.stv_week_month_title)
    StrokeTextView stvWeekMonthTitle;

    @BindView(R.id.tv_week_month_coin)
    TextView tvWeekMonthCoin;

    @BindView(R.id.tv_week_month_subtitle)
    TextView tvWeekMonthSubtitle;


    private View contentView;


    public WeekOrMonthLayout(Context context) {
        this(context, null);
    }

    public WeekOrMonthLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekOrMonthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        contentView = LayoutInflater.from(context).inflate(R.layout.include_week_or_month_layout, null);
        addView(contentView);
        ButterKnife.bind(this, contentView);

    }

    public  void updateCard(WeekMonthBean weekMonthBean) {

        // An empty name is replaced in the bean itself by the week or month string, chosen by
        // comparing cardType with the week constant. Any other type gets the month name, and later
        // readers of the bean see the filled-in name.
        if (TextUtils.isEmpty(weekMonthBean.getCardName())) {
            weekMonthBean.setCardName(getContext().getString(weekMonthBean.getCardType() == WeekMonthBean.Companion.getCARD_TYPE_WEEK() ? R.string.index_week_name : R.string.index_month_name));
        }

        stvWeekMonthTitle.setText(weekMonthBean.getCardName() + getContext().getString(R.string.index_week_month_return_name));

        tvWeekMonthCoin.setText(String.valueOf(weekMonthBean.getRebateCoin()));

        // The format arguments, in order, are the card name, getDayTotal and getCoinTotal.
        tvWeekMonthSubtitle.setText(String.format(getContext().getString(R.string.index_dialog_week_month_subtitle), weekMonthBean.getCardName(), weekMonthBean.getDayTotal(), weekMonthBean.getCoinTotal()));
    }


}
