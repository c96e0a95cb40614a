/*
 * Gson reads the config response into these fields. Keys without @SerializedName match the
 * property name, and missing keys keep the defaults set here because the class is built through
 * its no-argument constructor.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * /app/getconfig 的配置数据；versionCode 不在 JSON 里，由 version 算出后写回。
 */
class AppNetConfigBean {
    var version: String? = null
    var versionCode: Long = 0
    var upgrade: Boolean = false
    @SerializedName("upgrade_link")
    var upgradeLink: String? = null
    @SerializedName("upgrade_text")
    var upgradeText: String? = null
    @SerializedName("start_page")
    var startPage: String? = null
    var cate: Cate? = null
    @SerializedName("is_show_question")
    var isShowQuestion: Boolean = false
    /** 热更新补丁的下载地址，空表示没有补丁 */
    @SerializedName("android_patch")
    var androidPatch: String? = null
    /** 上报设备信息用的 RSA 公钥（X.509 编码的 Base64） */
    @SerializedName("public_key")
    var publicKey: String? = null

    /** 首页分类标签 */
    class Cate {
        /**
         * An absent tag_list leaves this empty list in place, and an absent default_tag_id falls
         * back to 0.
         */
        @SerializedName("tag_list")
        var tagList: List<TagBean> = ArrayList()
        @SerializedName("default_tag_id")
        var defaultTagId: Int = 0
    }
}
