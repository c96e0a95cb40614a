package and.zhima.babymachine.live.view;

import and.zhima.babymachine.live.model.LiveWinBean;

import java.util.List;

/**
 * 抓中记录: a page of records, or the error.
 */
public interface WinPrizeRecordView {

    void onLoadResult(List<LiveWinBean> records, String errMsg);
}
