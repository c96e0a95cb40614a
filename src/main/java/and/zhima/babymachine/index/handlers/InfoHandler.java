/*
 * Routes four home page requests from their network callbacks to an IndexHomeView: basic info,
 * sign-in status, week/month card and live room info. Each nested callback holds the presenter
 * weakly, builds a Message whose failure code is the negated success code, and sends it. onMessage
 * then calls the matching show method with either the payload or the error text, and null for the
 * other. Only InfoCallback acts before sending: it stores the consumer hotline in AppNetConfig.
 */
package and.zhima.babymachine.index.handlers;

import and.zhima.babymachine.base.presenter.BasePresenter;
import and.zhima.babymachine.common.config.AppNetConfig;
import and.zhima.babymachine.index.model.InfoDataBean;
import and.zhima.babymachine.index.model.LiveRoomInfoBean;
import and.zhima.babymachine.index.model.SignInStatusBean;
import and.zhima.babymachine.index.model.http.InfoResultData;
import and.zhima.babymachine.index.model.http.LiveInfoResultData;
import and.zhima.babymachine.index.model.http.WeekMonthCardData;
import and.zhima.babymachine.index.share.IndexHomeView;

import android.os.Message;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import java.lang.ref.WeakReference;

/**
 * @Description：首页Banner等基本数据处理
 */
public class InfoHandler extends BasePresenter<IndexHomeView> {

    /**
     * Each failure code is the negative of its success code. The codes must stay distinct within
     * this class because onMessage switches on them alone.
     */
    private static final int MSG_INFO = 2;
    private static final int MSG_INFO_FAILED = -2;
    private static final int MSG_SIGN_IN_STATUS = 3;
    private static final int MSG_SIGN_IN_STATUS_FAILED = -3;
    private static final int MSG_WEEK_MONTH_CARD = 4;
    private static final int MSG_WEEK_MONTH_CARD_FAILED = -4;
    private static final int MSG_LIVE_ROOM = 5;
    private static final int MSG_LIVE_ROOM_FAILED = -5;

    public InfoHandler(IndexHomeView target) {
        super(target);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // Each show method takes a payload and an error string, one of them null. A success
            // with no payload passes null for both, except MSG_INFO below.
            case MSG_LIVE_ROOM_FAILED:
                if (target != null) {
                    target.showLiveRoomInfo(null, (String) msg.obj);
                }
                break;
            case MSG_LIVE_ROOM:
                if (target != null) {
                    target.showLiveRoomInfo((LiveRoomInfoBean) msg.obj, null);
                }
                break;
            case MSG_WEEK_MONTH_CARD_FAILED:
                if (target != null) {
                    target.showWeekMonthCard(null, (String) msg.obj);
                }
                break;
            case MSG_WEEK_MONTH_CARD:
                if (target != null) {
                    target.showWeekMonthCard((WeekMonthCardData) msg.obj, null);
                }
                break;
            case MSG_SIGN_IN_STATUS_FAILED:
                if (target != null) {
                    target.showSignInStatus(null, (String) msg.obj);
                }
                break;
            case MSG_SIGN_IN_STATUS:
                if (target != null) {
                    target.showSignInStatus((SignInStatusBean) msg.obj, null);
                }
                break;
            case MSG_INFO_FAILED:
                // 展示错误信息
                if (null != target) {
                    target.showHome(null, null, false, (String) msg.obj);
                }
                break;
            // Unlike the other cases, a success without data shows nothing here, so the view gets
            // no call at all.
            case MSG_INFO:
                InfoDataBean data = (InfoDataBean) msg.obj;
                // 展示首页信息
                if (null != data && null != target) {
                    // The banners, the share info and the new message flag all come from the one
                    // InfoDataBean.
                    target.showHome(data.getBanners(), data.getShare(), data.getNewMessage(), null);
                }
                break;
        }
    }

    /**
     * Unwraps the data field of the response. If either the response or its data is null, the
     * success message carries no payload.
     */
    public static class LiveInfoCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public LiveInfoCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_LIVE_ROOM;
                LiveInfoResultData data = (LiveInfoResultData) response;
                if (data != null && null != data.data) {
                    msg.obj = data.data;
                }
            } else {
                msg.what = MSG_LIVE_ROOM_FAILED;
                msg.obj = errorMessage;
            }
            // A collected presenter means the result is dropped. The same holds for every callback
            // in this class.
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

    /**
     * The response itself is the payload, with no wrapper to unwrap.
     */
    public static class WeekMonthCardCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public WeekMonthCardCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_WEEK_MONTH_CARD;
                WeekMonthCardData data = (WeekMonthCardData) response;
                // A freshly obtained Message has a null obj, so this check gives the same result
                // as assigning data directly.
                if (data != null) {
                    msg.obj = data;
                }
            } else {
                msg.what = MSG_WEEK_MONTH_CARD_FAILED;
                msg.obj = errorMessage;
            }
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

    /**
     * Like WeekMonthCardCallback, passes the response object through unchanged as the payload.
     */
    public static class SignInStatusCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public SignInStatusCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_SIGN_IN_STATUS;
                SignInStatusBean data = (SignInStatusBean) response;
                if (data != null) {
                    msg.obj = data;
                }
            } else {
                msg.what = MSG_SIGN_IN_STATUS_FAILED;
                msg.obj = errorMessage;
            }
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

    /**
     * Unwraps the info bean from the response's data field, and stores its hotline before
     * reporting.
     */
    public static class InfoCallback implements ApiCallback {

        private WeakReference<BasePresenter> presenterRef;

        public InfoCallback(BasePresenter presenter) {
            presenterRef = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void onCallback(boolean isSuccess, String tag, String errorMessage, Object response) {
            Message msg = Message.obtain();
            if (isSuccess) {
                msg.what = MSG_INFO;
                InfoResultData data = (InfoResultData) response;
                if (data != null && null != data.data) {
                    InfoDataBean infoData = data.data;
                    // The hotline is stored before the message is sent, so it is updated even if
                    // the presenter is gone by then.
                    AppNetConfig.getInstance().consumerHotline(infoData.getConsumerHotline());
                    msg.obj = infoData;
                }
            } else {
                msg.what = MSG_INFO_FAILED;
                msg.obj = errorMessage;
            }
            if (null != presenterRef.get())
                presenterRef.get().sendMessage(msg);
        }
    }

}
