/*
 * Gson reads the keys fromNickname and msg; either stays null if it is absent.
 */
package and.zhima.babymachine.question.model.websocket

/** 聊天消息 */
class OnSendMsgBean {
    var fromNickname: String? = null
    var msg: String? = null
}
