/*
 * Defines the keys that name four separate stored settings groups: network config, local data,
 * user info and question options.
 */
package and.zhima.babymachine.common.constant

object SFConstants {

    //相关网络请求参数和配置相关的key
    @JvmField
    val SF_NET_CONFIG = "sf_net_config"
    //本地相关的key
    @JvmField
    val SF_LOCAL_CONFIG = "sf_local_config"
    //用户相关信息的key
    @JvmField
    val SF_USER_INFO_CONFIG = "sf_user_info_config"
    //问答相关key
    @JvmField
    val SF_QUESTION_OPTION_CONFIG = "sf_question_option_config"


}
