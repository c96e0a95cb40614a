/*
 * Callback that receives one result text; LoginHandler passes null for a successful login.
 */
package and.zhima.babymachine.user.callback;

public interface ErrorCallback {

    void onError(String message);
}
