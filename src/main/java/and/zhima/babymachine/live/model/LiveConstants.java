package and.zhima.babymachine.live.model;

/**
 * 直播常量类
 */

public class LiveConstants {
}
