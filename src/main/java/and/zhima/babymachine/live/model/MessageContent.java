/*
 * Wire names for commands and events carried as message content; each constant is only its string.
 * LiveBottomGame posts INIT_MACHINE, the direction names, MOVE_STOP and GRAB on the message bus.
 * It posts none of the ON_ names.
 */
package and.zhima.babymachine.live.model;

/**
 * 消息中content内容
 */

public class MessageContent {

    /**
     * Posted by the begin button once the double-click guard lets a tap through.
     */
    public static final String INIT_MACHINE = "initMachine";

    /**
     * 初始化操作成功
     */
    public static final String INIT_SUCC = "initSuccess";
    /**
     * 初始化操作失败
     */
    public static final String INIT_FAIL = "initFail";
    /**
     * 开始游戏
     */
    public static final String ON_START_GAME = "onStartGame";

    public static final String ON_SEND_FLOWER = "onSendFlower";
    /**
     * 第一次走心送爃力
     */
    public static final String ON_FIRST_SEND_FLOWER = "onFirstSendFlower";
    /**
     * 游戏登录
     */
    public static final String ON_LOGIN = "onLogin";

    /**
     * 游戏登出
     */
    public static final String ON_LOGOUT = "onLogout";
    /**
     * 取消占座
     */
    public static final String ON_DROP_OCCUPY_GAME = "onDropOccupyGame";

    /**
     * LiveBottomGame picks among the four direction names per arrow using cameraFlag, so one name
     * can come from two different arrows.
     */
    public static final String MOVE_LEFT = "moveLeft"; // 向左移动

    public static final String MOVE_RIGHT = "moveRight"; // 向右移动

    public static final String MOVE_FORWARD = "moveForward"; // 向前移动

    public static final String MOVE_BACKWARD = "moveBackward"; // 向后移动

    /**
     * Sent on every arrow release, whatever direction was pressed.
     */
    public static final String MOVE_STOP = "moveStop"; // 停止移动

    /**
     * 抓
     */
    public static final String GRAB = "grab";

    /**
     * 禁止占座
     */

    public static final String CANT_USE = "cantUse";
    /**
     * 游戏状态(包含机器状态)
     */

    public static final String ON_MACHINE_STATUS = "onMachineStatus";

    /**
     * 游戏倒计时
     */
    public static final String ON_GAMING = "onGaming";
    /**
     * 抓娃娃结束
     */
    public static final String ON_GRAB_END = "onGrabEnd";
    /**
     * 抓娃娃结果
     */
    public static final String ON_GRAB_END_RESULT = "onGrabResult";

    /**
     * Differs from ON_DROP_OCCUPY_GAME only by the on prefix, so a handler matching one string
     * does not match the other.
     */
    public static final String DROP_OCCUPY_GAME = "dropOccupyGame";

}
