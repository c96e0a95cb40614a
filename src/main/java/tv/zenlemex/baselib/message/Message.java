/*
 * Envelope carried by MessageBus: topic picks the subscriber list, while tag and payload travel
 * untouched to each listener.
 */
package tv.zenlemex.baselib.message;

public class Message {

    // 消息订阅话题，主题
    public String topic;
    // 消息标识，类似不同事件
    public String tag;
    // 消息内容，有时候没有内容的consumer也需要知道事情的发生
    public Object payload;


    public Message(String topic, String tag, Object payload) {
        this.topic = topic;
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
