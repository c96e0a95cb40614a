/*
 * Shows up to two week or month card widgets filled from a list of card data, with a close button
 * that just dismisses the dialog.
 */
package and.zhima.babymachine.index.widget.dialog;

import and.zhima.babymachine.R;
import and.zhima.babymachine.base.ui.BaseDialog;
import and.zhima.babymachine.index.model.WeekMonthBean;
import and.zhima.babymachine.index.widget.WeekOrMonthLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

public class WeekAndMonthCardDialog extends BaseDialog {

    public WeekAndMonthCardDialog(@NonNull Context context) {
        super(context);
    }

    public WeekAndMonthCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.iv_week_month_dialog_close)
    ImageView ivWeekMonthDialogClose;
    /**
     * Index 0 is wmy_first and index 1 is wmy_second, matching list positions in showCards.
     */
    @BindViews({R.id.wmy_first, R.id.wmy_second})
    List<WeekOrMonthLayout> wmyAll;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_week_and_month_card_layout;
    }

    /**
     * Fills card i from list entry i and makes it visible. The list may hold at most two entries,
     * since a third index has no widget and get throws; an empty list changes nothing.
     */
    public WeekAndMonthCardDialog showCards(List<WeekMonthBean> list) {
        for (int i = 0; i < list.size(); i++) {
            WeekMonthBean bean = list.get(i);
            wmyAll.get(i).updateCard(bean);
            wmyAll.get(i).setVisibility(View.VISIBLE);
        }
        return this;
    }

    @OnClick(R.id.iv_week_month_dialog_close)
    void onCloseClick() {
        dismiss();
    }
}
