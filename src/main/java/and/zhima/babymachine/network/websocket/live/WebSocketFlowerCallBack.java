package and.zhima.babymachine.network.websocket.live;

import and.zhima.babymachine.network.websocket.base.WebSocketCallBack;

/**
 * Adds flower gift events to the base connection callbacks. Every gift field arrives as a string,
 * including the count.
 */
public interface WebSocketFlowerCallBack extends WebSocketCallBack {
    /** 送花成功 */
    void onSendFlower();

    /**
     * 第一次送花
     *
     * @param fromUid 秀场用户ID
     * @param fromUserNickname 秀场用户昵称
     * @param fromUserAvatar 秀场用户头像
     * @param giftId 礼物ID
     * @param giftName 礼物名字
     * @param giftCount 礼物数量
     */
    void onFirstSendFlower(String fromUid, String fromUserNickname, String fromUserAvatar,
                           String giftId, String giftName, String giftCount);
}
