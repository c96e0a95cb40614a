/*
 * Every field has a default, so an empty bean loads no URL in WebViewActivity and sets no result.
 */
package and.zhima.babymachine.index.model

import java.io.Serializable

/**
 * 打开网页的参数，作为 "webinfo" 传给 WebViewActivity。
 */
class WebBundleBean : Serializable {
    var url: String? = null
    var title: String? = null
    /** 不显示分享按钮 */
    var notShare: Boolean = false
    /** 微信支付成功后打开的充值页 */
    var wxPaySucc: Boolean = false
}
