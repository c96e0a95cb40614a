/*
 * Holds a single int, leftTime, for the gaming event.
 */
package and.zhima.babymachine.live.model;

public class OnGamingBean {


    public int leftTime;


}
