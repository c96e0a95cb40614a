/*
 * Gathers app-wide constants: a package id read from string resources, platform and build tags,
 * the two strings treated as a true response, and the share page's text and link.
 */
package and.zhima.babymachine.common.constant

import and.zhima.babymachine.R

import com.efeizao.feizao.FeizaoApp

object Constants {

    /**
     * This is resolved when Constants is first touched, so the application context must be
     * available by then.
     */
    @JvmField
    val PACKAGE_ID = FeizaoApp.mContext.getString(R.string.packageId)

    @JvmField
    val PLATFORM = "android"

    @JvmField
    val COMMON_DEBUG_BUILD_NO = 125

    @JvmField
    val COMMON_SIGN_MD5 = "f17c3b8d76440f8889dbea0c33fe1ef3"

    @JvmField
    var REQUEST_CODE_LOGIN = 100
    //管理网络请求返回的boolean数据类型（true和1）
    @JvmField
    var COMMON_TRUE = "true"
    @JvmField
    var COMMON_TRUE_NUM = "1"

    @JvmField
    var COMMON_INSERT_POST_PIX = "#"

    @JvmField
    val FILE_PXI = "file://"

    @JvmField
    val SHARE_URI_IMG = ""
    @JvmField
    val SHARE_URL = "https://m.dollclaw.example/clipDoll/download.html"
    @JvmField
    val SHARE_TITLE = "人人抓娃娃"
    @JvmField
    val SHARE_CONTENT = "抓一份惊喜，给你的小天使!"
}
