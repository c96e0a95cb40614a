/*
 * Gson reads the key money; if it is absent, the amount stays 0.
 */
package and.zhima.babymachine.question.model.websocket

/** 本人获得的奖金（分） */
class OnQuestionWinBean {
    var money: Long = 0
}
