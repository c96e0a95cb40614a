/*
 * Subscriber callback; MessageManager calls onMessage on the main thread.
 */
package tv.zenlemex.baselib.message;

public interface MessageListener {

    void onMessage(Message message);
}
