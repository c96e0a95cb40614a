/*
 * Room game snapshot as Gson builds it from JSON. It covers the room's users and online count, the
 * machine status code and countdown, and who holds the machine and whether the current user does.
 * It also carries two stream addresses and a balance. Snake_case keys are renamed through
 * SerializedName, and users and balance map by field name.
 */
package and.zhima.babymachine.live.model;

import and.zhima.babymachine.user.model.UserInfoBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc   : 当前直播间状态
 */

public class LiveGameStatusBean {

    public List<UserInfoBean> users;

    @SerializedName("online_count")
    public long onlineCount;
    /**
     * 0-初始化中 需要进行初始化
     * 1-游戏中 游戏进行中
     * 2-机器空闲 当前未有玩家持有机器
     * 3-预开始 玩家已取得游戏，还未开始操控，需要开始初始化动作，设置倒计时
     * 10-暂停中 机器暂时停止
     *
     */
    @SerializedName("machine_status")
    public int machineStatus;
    /**
     * Filled from count_down; this class sets no unit for it.
     */
    @SerializedName("count_down")
    public int countDown;
    /**
     * 用户是否正在游戏，只有用户是正常流程进入到游戏才会回复true
     * 如果用户预开始流程失败，或是网络中断等情况下重新进房，重新进房是状态是预开始
     * 不可继续游戏，或在非预开始状态下，已经有用户存在，重新进房是状态是游戏中，不可操作
     * 用isInGame区分这两种情况
     */
    @SerializedName("in_game")
    public boolean inGame;
    /**
     * inGameUid and inGameUser both describe the current holder; nothing in this class keeps them
     * in step.
     */
    @SerializedName("in_game_uid")
    public String inGameUid;
    @SerializedName("in_game_user")
    public UserInfoBean inGameUser;
    /**
     * 是否展示该玩家，这里前端以后端的返回表示为准
     * 假如该用户在后台被禁言后还能参与游戏，后端后返回true
     * 假如该用户在后台被禁止直播间参与游戏，后端返回false
     */
    @SerializedName("is_recommend_show")
    public boolean isRecommendShowFlag;
    /**
     * 娃娃机主码流
     */
    @SerializedName("game_stream_a")
    public String gameStreamA;
    /**
     * 娃娃机副码流
     */
    @SerializedName("game_stream_b")
    public String gameStreamB;
    /**
     * 虚拟货币
     */
    public long balance;

}
