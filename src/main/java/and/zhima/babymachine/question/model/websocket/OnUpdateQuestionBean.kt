/*
 * Keys map by field name; a missing options key leaves null, not an empty list.
 */
package and.zhima.babymachine.question.model.websocket

/** 推送的题目；index 从 0 开始，time 是答题秒数 */
class OnUpdateQuestionBean {
    var userNum: Long = 0
    var time: Int = 0
    var content: String? = null
    var index: Int = 0
    var total: Int = 0
    var options: List<String>? = null
}
