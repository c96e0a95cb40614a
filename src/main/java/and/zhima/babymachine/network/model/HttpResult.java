/*
 * Plain HTTP response holder: a numeric code and a message.
 */
package and.zhima.babymachine.network.model;

public class HttpResult {
    public int code;
    public String message;
}
