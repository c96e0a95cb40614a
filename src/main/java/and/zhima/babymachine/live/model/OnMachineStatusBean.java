package and.zhima.babymachine.live.model;

public class OnMachineStatusBean {


    /**
     * 0表示暂停使用
     * 1表示游戏中
     * 2表示空闲中
     * 3表示已被占用
     * 4表示正在订阅
     */

    public final static int STATUS_STOPING = 0;
    /**
     * These codes differ from those in MachineBean and LiveGameStatusBean, so check which bean a
     * value came from.
     */
    public final static int STATUS_GAMING = 1;
    public final static int STATUS_FREEDOM = 2;
    public final static int STATUS_HAVING = 3;
    public final static int STATUS_SUBCRIBING = 4;

    /**
     * status holds one of the STATUS_ constants above, from 0 to 4.
     */
    public int status;
    /**
     * 本场游戏时长-已完成，如果是时间到了等待用户离场，leftTime 传 0
     */
    public int leftTime;
    /*
     * extra {order : "0 当前未有排队用户 1 当前无排队但订阅队列有人", islist: "0 当前用户不是排队中用户 1 当前用户是排队中用户"}
			每次都传
     */
    public Extra extra;

    /**
     * 用户uid
     * */
    public String uid;


    /**
     * This is an inner class, so each Extra holds a reference to its outer bean.
     */
    public class Extra {

        /**
         *  0 当前用户不是排队中用户 1 当前用户是排队中用户
         * */
        public int islist;
        /**
         * 0 当前未有排队用户
         *1 当前无排队但订阅队列有人
         * */
        public int order;
    }
}
