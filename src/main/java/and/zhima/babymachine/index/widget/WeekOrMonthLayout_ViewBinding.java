/*
 * Assigns the four view fields of a WeekOrMonthLayout, including a StrokeTextView title, from
 * views found by id, and nulls them in unbind. The one-argument form uses the layout itself as the
 * place to search.
 */
package and.zhima.babymachine.index.widget;

import and.zhima.babymachine.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.efeizao.feizao.ui.StrokeTextView;

public class WeekOrMonthLayout_ViewBinding implements Unbinder {
    private WeekOrMonthLayout target;

    @UiThread
    public WeekOrMonthLayout_ViewBinding(WeekOrMonthLayout target) {
        this(target, target);
    }

    @UiThread
    public WeekOrMonthLayout_ViewBinding(WeekOrMonthLayout target, View source) {
        this.target = target;

        // A missing id or a view of another class throws an exception naming the field, so the
        // layout and the fields must stay in step.
        target.ivWeekMonthTitle = Utils.findRequiredViewAsType(source, R.id.iv_week_month_title, "field 'ivWeekMonthTitle'", ImageView.class);
        target.stvWeekMonthTitle = Utils.findRequiredViewAsType(source, R.id.stv_week_month_title, "field 'stvWeekMonthTitle'", StrokeTextView.class);
        target.tvWeekMonthCoin = Utils.findRequiredViewAsType(source, R.id.tv_week_month_coin, "field 'tvWeekMonthCoin'", TextView.class);
        target.tvWeekMonthSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_week_month_subtitle, "field 'tvWeekMonthSubtitle'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        WeekOrMonthLayout target = this.target;
        // target is cleared before the fields, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWeekMonthTitle = null;
        target.stvWeekMonthTitle = null;
        target.tvWeekMonthCoin = null;
        target.tvWeekMonthSubtitle = null;
    }
}
