/*
 * Turns a reply string or a failure code into one ApiCallback.onCallback call when a callback is
 * set. onResponse reads code and message and builds a result only for the success code. Any parse
 * or mapping error goes to onFailure with the server-error code. onFailure picks a message string
 * resource by code and reports failure with a null result.
 */
package cn.efeizao.feizao.framework.http.callback;

import and.zhima.babymachine.R;
import and.zhima.babymachine.common.constant.NetConstants;
import and.zhima.babymachine.network.model.HttpResult;

import cn.efeizao.feizao.framework.net.callback.ApiCallback;

import com.efeizao.feizao.FeizaoApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 解析服务器回复的信封 {"code":"0","message":"...","data":...}，再调用 ApiCallback。
 * 结果：HttpResult 子类（*ResultData）解析整个信封；其他类只解析 data；不给类时为 data 的原文（或 null）。
 */
public class ResultCallbackAdapter<T> {

    private static final Gson GSON = new Gson();

    private final ApiCallback callback;
    private final Class<T> resultClass;

    public ResultCallbackAdapter(ApiCallback callback) {
        this(callback, null);
    }

    public ResultCallbackAdapter(ApiCallback callback, Class<T> resultClass) {
        this.callback = callback;
        this.resultClass = resultClass;
    }

    public void onResponse(String reply) {
        String code;
        String message;
        Object result = null;
        try {
            // Malformed text, or a root that is not an object, throws here and is handled by the
            // catch below.
            JsonObject root = new JsonParser().parse(reply).getAsJsonObject();
            code = text(root.get(NetConstants.SERVER_RESULT_CODE));
            message = text(root.get(NetConstants.SERVER_RESULT_MSG));
            // Any other code skips data, so the result stays null; a missing code reads as null
            // and so counts as failure.
            if (NetConstants.RESULT_CODE_SUCCESS.equals(code)) {
                JsonElement data = root.get(NetConstants.SERVER_RESULT_DATA);
                if (resultClass == null) {
                    // Example: data {"a":1} passes on as the text {"a":1}, data 5 as "5", and
                    // missing or null data as null.
                    result = data != null && (data.isJsonObject() || data.isJsonArray()) ? data.toString() : text(data);
                } else if (HttpResult.class.isAssignableFrom(resultClass)) {
                    result = GSON.fromJson(root, resultClass);
                } else {
                    // A missing data key maps to null, while data that does not fit resultClass
                    // throws into the catch.
                    result = GSON.fromJson(data, resultClass);
                }
            }
        } catch (RuntimeException e) {
            // 不是 JSON 信封，或与结果类不符
            onFailure(NetConstants.SENT_STATUS_ERROR_SERVER);
            // onFailure has already called back, so returning here keeps it to one call.
            return;
        }
        if (callback != null) {
            callback.onCallback(NetConstants.RESULT_CODE_SUCCESS.equals(code), code, message, result);
        }
    }

    public void onFailure(String code) {
        // Any other code, including the server-error code from the catch above, gets the
        // server-error text.
        int tip = NetConstants.SENT_STATUS_TIMEOUT.equals(code) ? R.string.maker_http_timeout
                : NetConstants.SENT_STATUS_ERROR_NET.equals(code) ? R.string.maker_http_net_error : R.string.maker_http_server_error;
        if (callback != null) {
            callback.onCallback(false, code, FeizaoApp.mContext.getString(tip), null);
        }
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
