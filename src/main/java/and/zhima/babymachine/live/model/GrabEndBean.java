/*
 * Plain public-field holder with no serialized-name annotations. Any name-based mapper uses the
 * field names as they stand, such as grabNum and waitTime.
 */
package and.zhima.babymachine.live.model;

public class GrabEndBean {


    /**
     * 类型普通
     */
    public static final int MODE_NORMAL = 1;
    /**
     * 类型仅供王者观赏
     */
    public static final int MODE_ONLY = 2;
    /**
     * 类型深夜模式（订阅）
     */
    public static final int MODE_SUBSCRIBE = 3;
    /**
     * 爃力花费
     */
    public int credits;

    public int mode;
    /**
     * 今日累计抓取次数
     */
    public long grabNum;

    public long waitTime;

    public String toyName;
}
