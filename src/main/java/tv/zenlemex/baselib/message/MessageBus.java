package tv.zenlemex.baselib.message;

/**
 * 消息总线，按topic一对多地分发消息
 *
 */
public interface MessageBus {

    // 订阅
    void subscribe(String topic, MessageListener listener);

    // 取消订阅
    void unsubscribe(String topic, MessageListener listener);

    // 订阅多个事件
    void subscribeAll(String[] topics, MessageListener listener);

    // 取消订阅多个事件
    void unsubscribeAll(String[] topics,MessageListener listener);

    // 发送事件
    void post(Message message);
}
