package and.zhima.babymachine.live.model;

/**
 * desc   : 开始游戏结果
 */

public class OnStartGameResultBean {


    /**
     * 用户id
     * */
    public String uid;
    /**
     * 用户昵称
     * */
    public String nickname;
    /**
     * 用户头像
     * */
    public String headPic;
}
