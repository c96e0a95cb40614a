/*
 * Keeps the quiz websocket's command names as string constants, so the code that sends commands
 * and the code that dispatches pushed ones compare against one spelling.
 */
package and.zhima.babymachine.question.model

/**
 * 答题 websocket 的命令名：客户端发出的和服务器推送的（ON_ 开头）。
 */
class QuestionMessageContent {
    companion object {
        /**
         * Each of these three sent commands has an ON_ counterpart below with the same name after
         * the prefix.
         */
        const val SEND_MSG = "sendMsg"
        const val ANSWER_QUESTION = "answerQuestion"
        const val USE_CORRECT_CARD = "useCorrectCard"

        const val ON_SEND_MSG = "onSendMsg"
        const val ON_UPDATE_QUESTION = "onUpdateQuestion"
        const val ON_ANSWER_QUESTION = "onAnswerQuestion"
        const val ON_QUESTION_RESULT = "onQuestionResult"
        const val DISMISS_QUESTION_RESULT = "dismissQuestionResult"
        const val ON_QUESTION_WIN = "onQuestionWin"
        const val ON_QUESTION_WINNERS = "onQuestionWinners"
        const val ON_USE_CORRECT_CARD = "onUseCorrectCard"
        const val ON_UPDATE_ONLINE_NUM = "onUpdateOnlineNum"
        const val ON_CONNECT_STATUS = "onConnectStatus"
    }
}
