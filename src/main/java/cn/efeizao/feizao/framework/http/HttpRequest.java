/*
 * Keeps a request's url and parameters; subclasses encode the body and handle the reply.
 */
package cn.efeizao.feizao.framework.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次 POST 请求：地址、参数，以及收到回复或出错时的处理。
 */
public abstract class HttpRequest {

    public final String url;
    /**
     * The map keeps insertion order, so body encoding iterates the parameters in the order they
     * were put.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    protected HttpRequest(String url) {
        this.url = url;
    }

    /** 请求体 */
    public abstract byte[] body();

    /** 收到服务器的回复（HTTP 200） */
    public abstract void onResponse(String reply);

    /** 请求失败：TIMEOUT、ERROR_NET 或 ERROR_SERVER */
    public abstract void onFailure(String code);
}
