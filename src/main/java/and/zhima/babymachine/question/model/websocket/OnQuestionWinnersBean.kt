/*
 * Keys map by field name, so a winner's picture is read from headPic, not head_pic.
 */
package and.zhima.babymachine.question.model.websocket

/** 获奖名单 */
class OnQuestionWinnersBean {
    var total: Int = 0
    var users: List<User>? = null

    class User {
        var nickname: String? = null
        var headPic: String? = null
        /** 奖金（分） */
        var money: Long = 0
    }
}
