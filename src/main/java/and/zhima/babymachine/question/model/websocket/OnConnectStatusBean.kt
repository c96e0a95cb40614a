/*
 * Gson reads the key canAnswer; if it is absent, the value stays false.
 */
package and.zhima.babymachine.question.model.websocket

/** 连接后是否还能答题 */
class OnConnectStatusBean {
    var canAnswer: Boolean = false
}
