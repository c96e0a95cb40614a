package and.zhima.babymachine.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Adds no behaviour of its own; everything comes from JPushMessageReceiver.
 */
public class JPMessageReceiver extends JPushMessageReceiver{
}
