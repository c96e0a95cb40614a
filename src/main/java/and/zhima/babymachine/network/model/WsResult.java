/*
 * Base reply fields that dispatchMessage reads first: cmd names the message, errno marks success,
 * msg explains.
 */
package and.zhima.babymachine.network.model;

public class WsResult {
    public String cmd;
    public String errno;
    public String msg;
}
