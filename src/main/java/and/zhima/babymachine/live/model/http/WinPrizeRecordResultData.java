/*
 * Adds the winner list as the data field of the shared HTTP result type.
 */
package and.zhima.babymachine.live.model.http;

import and.zhima.babymachine.live.model.LiveWinBean;
import and.zhima.babymachine.network.model.HttpResult;

import java.util.List;

public class WinPrizeRecordResultData extends HttpResult{

    public List<LiveWinBean> data;
}
