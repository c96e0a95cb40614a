package and.zhima.babymachine.network.websocket.question;

import and.zhima.babymachine.network.websocket.base.WebSocketCallBack;
import and.zhima.babymachine.question.model.websocket.OnQuestionResultBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinBean;
import and.zhima.babymachine.question.model.websocket.OnQuestionWinnersBean;
import and.zhima.babymachine.question.model.websocket.OnSendMsgBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateOnlineNumBean;
import and.zhima.babymachine.question.model.websocket.OnUpdateQuestionBean;

/**
 * 答题 websocket 的事件。WebSocketQuestionHandler 只调用 onOpen/onClose，其余消息经 MessageBus 到
 * QuestionLivePresenter 再到这里。
 */
public interface WebSocketQuestionCallback extends WebSocketCallBack {

    /** 聊天消息 */
    void onSendMsg(OnSendMsgBean bean);

    /** 新题目 */
    void onUpdateQuestion(OnUpdateQuestionBean bean);

    /** 答题回执 */
    void onAnswerQuestion(String errno, String msg);

    /** 答题结果 */
    void onQuestionResult(OnQuestionResultBean bean);

    /** 关闭答题结果 */
    void dismissQuestionReuslt();

    /** 本人获奖 */
    void onQuestionWin(OnQuestionWinBean bean);

    /** 获奖名单 */
    void onQuestionWinners(OnQuestionWinnersBean bean);

    /** 使用复活卡的结果 */
    void onUseCorrectCard(String errno, String msg);

    /** 在线人数 */
    void onUpdateOnlineNum(OnUpdateOnlineNumBean bean);

    /** 是否还能答题 */
    void onConnectStatus(boolean canAnswer);
}
