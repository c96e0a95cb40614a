/*
 * Callbacks a home screen implements to receive loaded data, on top of item clicks from
 * OnItemClickListener; every method takes a String name besides its payload.
 */
package and.zhima.babymachine.index.share;

import and.zhima.babymachine.base.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.InfoDataBean;
import and.zhima.babymachine.index.model.LiveRoomInfoBean;
import and.zhima.babymachine.index.model.ShareBean;
import and.zhima.babymachine.index.model.SignInStatusBean;
import and.zhima.babymachine.index.model.http.WeekMonthCardData;

import java.util.List;

public interface IndexHomeView extends OnItemClickListener {

    /**
     * Receives banners, share entries and whether unread messages exist, all in one call.
     */
    void showHome(List<InfoDataBean.Banner> banners, List<ShareBean> shareBeans, boolean unreadMsg, String name);

    void showSignInStatus(SignInStatusBean signInStatusBean, String name);

    void showLiveRoomInfo(LiveRoomInfoBean liveRoomInfoBean, String name);

    void showWeekMonthCard(WeekMonthCardData weekMonthCard, String name);

}
