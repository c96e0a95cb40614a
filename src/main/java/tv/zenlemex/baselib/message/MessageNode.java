/*
 * Link in MessageQueue's singly linked list; offer sets next when a node is appended after this
 * one.
 */
package tv.zenlemex.baselib.message;

/**
 * 消息队列的节点
 *
 */
public class MessageNode {

    public MessageNode next;
    public Message message;

    private MessageNode(Message message) {
        this.message = message;
    }

    public static MessageNode wrap(final Message message) {
        return new MessageNode(message);
    }
}
