/*
 * Builds JSON text frames for the question game and pushes them over the connection inherited from
 * WebSocketEngine. Every send method puts a command name under "cmd", adds any arguments inside a
 * nested "data" object, and writes the result with sendTextMessage. Failures while building or
 * sending are caught and only printed, so callers get no error signal. Instances come only from
 * Builder, since the constructor is private.
 */
package and.zhima.babymachine.network.websocket

import and.zhima.babymachine.common.config.UserInfoConfig
import and.zhima.babymachine.network.websocket.base.WebSocketEngine
import and.zhima.babymachine.network.ws.tavendo.autobahn.WebSocketConnectionHandler
import and.zhima.babymachine.question.model.QuestionMessageContent

import com.efeizao.feizao.common.util.Logger as FeizaoLogger

import org.json.JSONObject

import tv.zenlemex.baselib.log.Logger

class WebSocketQuestionEngine private constructor(handler: WebSocketConnectionHandler) : WebSocketEngine(handler) {

    /**
     * 发送信息
     * @param msg
     */
    fun sendMsg(msg: String) {
        val json = JSONObject()
        try {
            json.put("cmd", QuestionMessageContent.SEND_MSG)
            val data = JSONObject()
            data.put("msg", msg)
            json.put("data", data)
            // The frame is sent before it is logged here, while answerQuestion logs first and then
            // sends.
            mConnection.sendTextMessage(json.toString())
            Logger.debug("WebSocket", "uid" + UserInfoConfig.getInstance().uid + " " + json.toString(), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 发送答案
     * @param option
     */
    fun answerQuestion(option: String) {
        val json = JSONObject()
        try {
            // For option "A" the frame carries the ANSWER_QUESTION command plus data.option = "A".
            json.put("cmd", QuestionMessageContent.ANSWER_QUESTION)
            val data = JSONObject()
            data.put("option", option)
            json.put("data", data)
            Logger.debug("WebSocket", "uid" + UserInfoConfig.getInstance().uid + " " + json.toString(), true)
            mConnection.sendTextMessage(json.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 发送上线信息
     * @param autoRetry
     */
    fun sendOnLine(autoRetry: Boolean) {
        val json = JSONObject()
        try {
            // The command name is a literal here rather than a QuestionMessageContent constant,
            // and autoRetry travels as a JSON boolean.
            json.put("cmd", "videoPublish")
            val data = JSONObject()
            data.put("autoRetry", autoRetry)
            json.put("data", data)
            FeizaoLogger.debug(TAG, "sendOnLine ,$json")
            mConnection.sendTextMessage(json.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 发送命令
     *
     * @param command 命令
     */
    fun sendCommand(command: String) {
        val json = JSONObject()
        try {
            // Only the cmd key is sent here, with no data object.
            json.put("cmd", command)
            Logger.debug("WebSocket", "uid" + UserInfoConfig.getInstance().uid + " " + json.toString(), true)
            mConnection.sendTextMessage(json.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    class Builder(private val mWebSocketConnectionHandler: WebSocketConnectionHandler) {

        fun build(): WebSocketQuestionEngine {
            return WebSocketQuestionEngine(mWebSocketConnectionHandler)
        }
    }
}
