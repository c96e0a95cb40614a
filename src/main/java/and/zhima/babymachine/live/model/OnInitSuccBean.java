/*
 * Two public fields: a long balance and an int leftTime.
 */
package and.zhima.babymachine.live.model;

public class OnInitSuccBean {

    public long balance;
    /**
     * 还剩多长时间可以玩，单位。秒
     */
    public int leftTime;

}
