/*
 * Page of machines read from the "list" key, with total, idle and used counts. Nothing here ties
 * the counts to the list size.
 */
package and.zhima.babymachine.live.model;

import and.zhima.babymachine.index.model.LiveInfoBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc   : 当前娃娃机信息
 */

public class LiveRecommendBean {

    /**
     * 全部娃娃机
     * */
    @SerializedName("list")
    public List<LiveInfoBean> liveInfoBeans;

    /**
     * Maps by field name, unlike the renamed list.
     */
    public long totalCount;
    /**
     * 空闲娃娃机
     * */
    public long unUseCount;
    /**
     * 使用的娃娃机
     * */
    public long useCount;

}
