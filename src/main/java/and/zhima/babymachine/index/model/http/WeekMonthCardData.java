/*
 * Extends HttpResult with a data field holding a list of WeekMonthBean cards.
 */
package and.zhima.babymachine.index.model.http;

import and.zhima.babymachine.index.model.WeekMonthBean;
import and.zhima.babymachine.network.model.HttpResult;

import java.util.List;

public class WeekMonthCardData extends HttpResult {
    public List<WeekMonthBean> data;
}
