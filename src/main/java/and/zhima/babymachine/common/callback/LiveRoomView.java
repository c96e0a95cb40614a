package and.zhima.babymachine.common.callback;

import and.zhima.babymachine.index.model.LiveRoomInfoBean;

/**
 * Receives the room info that LiveRoomPresenter loads.
 */
public interface LiveRoomView {

    void showLiveRoomInfo(LiveRoomInfoBean liveRoomInfo);
}
