/*
 * Issues the question feature's HTTP calls: home data, user info, phone verification and binding,
 * Alipay binding, balance check, code submission and share image. Each method wraps the caller's
 * ApiCallback in a ResultCallbackAdapter, resolves a relative NetConstants path to a full URL,
 * builds a JsonHttpRequest, adds form parameters, and hands it to the inherited sendCookieHttps
 * with the Context. Results reach the caller only through the callback, which is typed either as a
 * bean class or as String.
 */
package and.zhima.babymachine.question

import and.zhima.babymachine.common.constant.NetConstants
import and.zhima.babymachine.network.http.BusinessUtils
import and.zhima.babymachine.question.model.QuestionIndexBean
import and.zhima.babymachine.question.model.QuestionUserInfoBean
import and.zhima.babymachine.question.model.ShareImgBean

import android.content.Context

import cn.efeizao.feizao.framework.http.JsonHttpRequest
import cn.efeizao.feizao.framework.net.callback.ApiCallback
import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter

object QuestionHttpBusiness : BusinessUtils() {

    /**
     * 答题首页
     *
     * @param callback 回调
     */
    @JvmStatic
    fun getQuestionIndex(context: Context, callback: ApiCallback?) {
        // Only this method is @JvmStatic, so Java code calls it directly on QuestionHttpBusiness
        // while the others need INSTANCE. Passing QuestionIndexBean's class tells the adapter
        // which type to parse the response into.
        val request = ResultCallbackAdapter(callback, QuestionIndexBean::class.java)
        val url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_INDEX_URL)
        val apiRequest = JsonHttpRequest(request, url)
        sendCookieHttps(context, apiRequest)
    }

    /**
     * 用户信息
     *
     * @param callback 回调
     */
    fun getQuestionUserInfo(context: Context,callback: ApiCallback?) {
        val request = ResultCallbackAdapter(callback, QuestionUserInfoBean::class.java)
        val url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_USER_INFO_URL)
        val apiRequest = JsonHttpRequest(request, url)
        sendCookieHttps(context,apiRequest)
    }

    /**
     * 发送手机验证码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    fun sendPhoneMessage(context: Context,phone: String, callback: ApiCallback?) {
        // No bean class is given, so the adapter is typed String rather than parsing into a model.
        val request = ResultCallbackAdapter<String>(callback)
        val url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_SEND_CODE_URL)
        val apiRequest = JsonHttpRequest(request, url)
        // The phone number is sent under the key "mobile", and bindPhone reuses the same key, so
        // both calls carry the number in the same field.
        apiRequest.params.put("mobile", phone)
        sendCookieHttps(context,apiRequest)
    }

    /**
     * 绑定手机
     *
     * @param phone    手机号
     * @param code     验证码
     * @param callback 回调
     */
    fun bindPhone(context: Context,phone: String, code: String, callback: ApiCallback?) {
        val request = ResultCallbackAdapter<String>(callback)
        val url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_BIND_MOBILE_URL)
        val apiRequest = JsonHttpRequest(request, url)
        apiRequest.params.put("mobile", phone)
        apiRequest.params.put("code", code)
        sendCookieHttps(context,apiRequest)
    }

    /**
     * 绑定支付宝
     *
     * @param name     姓名
     * @param account  支付宝
     * @param idCard   身份证
     * @param callback 回调
     */
    fun bindAlipay(context: Context,name: String, account: String, idCard: String, callback: ApiCallback?) {
        val request = ResultCallbackAdapter<String>(callback)
        val url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_BIND_ALIPAY_URL)
        val apiRequest = JsonHttpRequest(request, url)
        apiRequest.params.put("name", name)
        apiRequest.params.put("account", account)
        // The ID number goes under the snake_case key "id_card", unlike the camelCase Kotlin
        // parameter.
        apiRequest.params.put("id_card", idCard)
        sendCookieHttps(context,apiRequest)
    }

    /**
     * 查看提现余额
     *
     * @param callback 回调
     */
    fun checkBalance(context: Context,callback: ApiCallback?) {
        // No parameters are added, so the URL alone selects the balance query.
        var request = ResultCallbackAdapter<String>(callback)
        var url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_BALANCE_CHECK_OUT_URL)
        var apiRequest = JsonHttpRequest(request, url)
        sendCookieHttps(context,apiRequest)
    }

    /**
     * 提交验证码提现
     *
     * @param code     验证码
     * @param callback 回调
     */
    fun validateCode(context: Context,code: String, callback: ApiCallback?) {
        var request = ResultCallbackAdapter<String>(callback)
        // The code is sent under the key "code" to the endpoint named by
        // QUESTION_GET_INVITE_CARD_URL.
        var url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_GET_INVITE_CARD_URL)
        var apiRequest = JsonHttpRequest(request, url)
        apiRequest.params.put("code", code)
        sendCookieHttps(context,apiRequest)
    }

    /**
     * 分享图
     *
     * @param callback 回调
     */
    fun getShareImg(context: Context,callback: ApiCallback?) {
        // The response is parsed into ShareImgBean, and a null callback is handed to the adapter
        // as it is.
        var request = ResultCallbackAdapter(callback, ShareImgBean::class.java)
        var url = NetConstants.getFullRequestUrl(NetConstants.QUESTION_SHARE_IMG_URL)
        var apiRequest = JsonHttpRequest(request, url)
        sendCookieHttps(context,apiRequest)
    }

}
