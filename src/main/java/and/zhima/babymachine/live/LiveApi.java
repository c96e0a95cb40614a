/*
 * Wraps the live-room HTTP endpoints as independent static calls that share no state. Each method
 * resolves a relative path to a full URL through NetConstants and wraps the caller's ApiCallback
 * in a ResultCallbackAdapter bound to that endpoint's result class. It then fills the request's
 * form params and hands the request to the inherited sendCookieHttps. Some methods check their id
 * first and return without sending when it is empty, so the callback is never invoked.
 */
package and.zhima.babymachine.live;

import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.index.model.http.LiveInfoResultData;
import and.zhima.babymachine.live.model.LiveRecommendBean;
import and.zhima.babymachine.live.model.http.LiveGameStatusResultData;
import and.zhima.babymachine.live.model.http.StartGameResultData;
import and.zhima.babymachine.live.model.http.WinPrizeRecordResultData;

import android.content.Context;
import android.text.TextUtils;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;
import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter;
import cn.efeizao.feizao.framework.http.HttpRequest;
import cn.efeizao.feizao.framework.http.JsonHttpRequest;

/**
 * 直播相关接口
 */

public class LiveApi extends and.zhima.babymachine.network.http.BusinessUtils {
    /**
     * 抓取
     */

    public static void startGame(Context context, String roomId, ApiCallback callback) {
        String requestUrl = NetConstants.getFullRequestUrl("/game/startgame");
        // The adapter receives both the caller's callback and StartGameResultData.class, which
        // ties this endpoint to its result type.
        HttpRequest request = new JsonHttpRequest(new ResultCallbackAdapter<StartGameResultData>(callback,
                StartGameResultData.class), requestUrl);
        // roomId goes in unchecked here, so a null or empty id is still sent, unlike in
        // getWinPrizeRecords and getGameStatus.
        request.params.put("room_id", roomId);
        sendCookieHttps(context, request);
    }


    /**
     * 获取抓取记录
     *
     * @param roomId   房间号
     * @param page    分页
     * @param callback 回调
     */
    public static void getWinPrizeRecords(Context context, String roomId, int page, ApiCallback callback) {
        String requestUrl = NetConstants.getFullRequestUrl("/live/clawedlist");
        HttpRequest request = new JsonHttpRequest(new ResultCallbackAdapter<WinPrizeRecordResultData>(callback,
                WinPrizeRecordResultData.class), requestUrl);
        // TextUtils.isEmpty is true for both null and "", and in either case no request is made
        // and the callback is never called.
        if (!TextUtils.isEmpty(roomId)) {
            request.params.put("room_id", roomId);
            // A page of -1 means the page param is omitted. For example, page 2 sends room_id and
            // page "2", while -1 sends only room_id.
            if (page != -1) {
                request.params.put("page", String.valueOf(page));
            }
            sendCookieHttps(context, request);
        }
    }

    /**
     * 获取直播信息
     */

    public static void getLiveInfo(Context context, String roomId, ApiCallback callback) {
        String requestUrl = NetConstants.getFullRequestUrl("/live/info");
        HttpRequest request = new JsonHttpRequest(new ResultCallbackAdapter<LiveInfoResultData>(callback,
                LiveInfoResultData.class), requestUrl);
        request.params.put("room_id", roomId);
        sendCookieHttps(context, request);
    }


    /**
     * 获取游戏状态
     */

    public static void getGameStatus(Context context, String roomId, ApiCallback callback) {
        String requestUrl = NetConstants.getFullRequestUrl("/live/current");
        HttpRequest request = new JsonHttpRequest(new ResultCallbackAdapter<LiveGameStatusResultData>(callback,
                LiveGameStatusResultData.class), requestUrl);
        // As in getWinPrizeRecords, a null or empty roomId means nothing is sent and the callback
        // stays silent.
        if (!TextUtils.isEmpty(roomId)) {
            request.params.put("room_id", roomId);
            sendCookieHttps(context, request);
        }
    }

    /**
     * 获取同一类型娃娃机列表，pageSize 为 0 时取 20
     */

    public static void getSameMachineList(Context context, String machineCode, int page, int pageSize, ApiCallback callback) {
        String requestUrl = NetConstants.getFullRequestUrl("/live/samelist");
        HttpRequest request = new JsonHttpRequest(new ResultCallbackAdapter<LiveRecommendBean>
                (callback, LiveRecommendBean.class), requestUrl);
        // An empty machineCode skips the request entirely.
        if (!TextUtils.isEmpty(machineCode)) {
            request.params.put("machine_id", machineCode);
            // Unlike getWinPrizeRecords, page is always sent here and has no sentinel value.
            request.params.put("page", String.valueOf(page));
            // Only exactly 0 is replaced. For example, 0 becomes "20", 10 stays "10", and a
            // negative size passes through unchanged.
            if (pageSize == 0) {
                pageSize = 20;
            }
            request.params.put("pageSize", String.valueOf(pageSize));
            sendCookieHttps(context, request);
        }
    }


}
