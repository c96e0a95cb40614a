package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 分享
 */

public class OnUserShareBean {

    // 用户id
    @SerializedName("uid")
    public String uId;
    // 是主播或王牌则显示该图标,默认false
    public boolean isGuard;
    // 分享消息类型：share
    public String type;
    // wangpai-王牌 zhubo-主播 qinqi-亲妻 mishu-密室 leguan-乐观 不存在为null
    public String guardType;
    // 勋章图片数组 key为图标
    public String[] medals;
    // 用户积分等级
    public int level;
    // 昵称.注意：潮儿礼物广播为c达人礼物广播为k
    @SerializedName("nickname")
    public String nickName;
    // 用户管理级别。1：一般管理，2：超级管理，3：王牌/主播，4：运营，5.创始人， 6.后台管理员 7.城市经理
    public int moderatorLevel;
}
