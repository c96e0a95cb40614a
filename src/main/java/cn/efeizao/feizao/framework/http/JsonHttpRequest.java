/*
 * A form-encoded request whose reply text and failure codes are passed unchanged to a
 * ResultCallbackAdapter, which parses them and calls its ApiCallback.
 */
package cn.efeizao.feizao.framework.http;

import cn.efeizao.feizao.framework.http.callback.ResultCallbackAdapter;

/**
 * 回复为 JSON 信封的请求，交给 ResultCallbackAdapter 解析。
 */
public class JsonHttpRequest extends ParamRequest {

    private final ResultCallbackAdapter<?> adapter;

    public JsonHttpRequest(ResultCallbackAdapter<?> adapter, String url) {
        super(url);
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String reply) {
        adapter.onResponse(reply);
    }

    @Override
    public void onFailure(String code) {
        adapter.onFailure(code);
    }
}
