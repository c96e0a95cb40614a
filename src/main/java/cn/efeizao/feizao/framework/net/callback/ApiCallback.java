package cn.efeizao.feizao.framework.net.callback;

/**
 * 接口请求回调，在执行请求的工作线程上调用。
 */
public interface ApiCallback {

    /**
     * @param success 服务器返回 code "0" 时为 true
     * @param code    服务器返回的 code（"-100" 需要登录），网络出错时为 TIMEOUT / ERROR_NET / ERROR_SERVER
     * @param message 服务器返回的 message，或网络出错的提示
     * @param result  解析后的结果，失败时为 null
     */
    void onCallback(boolean success, String code, String message, Object result);
}
