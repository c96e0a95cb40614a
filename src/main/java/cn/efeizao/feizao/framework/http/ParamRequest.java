/*
 * Encodes params as &-joined key=value pairs, each part URL-encoded in UTF-8; empty params give an
 * empty body.
 */
package cn.efeizao.feizao.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 参数以 application/x-www-form-urlencoded（UTF-8）发送的请求。
 */
public abstract class ParamRequest extends HttpRequest {

    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    protected ParamRequest(String url) {
        super(url);
    }

    @Override
    public byte[] body() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value sends key= with nothing after it. Example: name "a b" and id "7"
                // give name=a+b&id=7, because URLEncoder turns a space into +.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
