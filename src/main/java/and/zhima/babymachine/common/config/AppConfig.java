package and.zhima.babymachine.common.config;

/**
 * 第三方平台的应用配置
 */
public class AppConfig {

    /** 微信开放平台的 AppID */
    public static final String WX_APP_ID = "wx0000000000000000";

    /** 智齿客服的 AppKey */
    public static final String SOBOT_APP_KEY = "0000000000000000";
}
