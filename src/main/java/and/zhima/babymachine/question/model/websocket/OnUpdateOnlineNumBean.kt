/*
 * Gson reads the key num as a Long; if it is absent, the count stays 0.
 */
package and.zhima.babymachine.question.model.websocket

/** 在线人数 */
class OnUpdateOnlineNumBean {
    var num: Long = 0
}
