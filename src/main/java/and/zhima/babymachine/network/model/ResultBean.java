/*
 * Typed reply envelope: WsResult's cmd, errno and msg plus a data payload of type T.
 */
package and.zhima.babymachine.network.model;

public class ResultBean<T> extends WsResult {
    public T data;
}
