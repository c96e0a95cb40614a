/*
 * Lets a view receive question websocket callbacks with no added methods.
 */
package and.zhima.babymachine.question.view

import and.zhima.babymachine.network.websocket.question.WebSocketQuestionCallback

interface IQuestionLiveView : WebSocketQuestionCallback
