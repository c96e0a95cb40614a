package tv.zenlemex.baselib.message;

/**
 * A singly linked FIFO. Every read and write holds the queue's own monitor.
 */
public class MessageQueue {

    public MessageNode head;
    public MessageNode tail;

    public MessageNode poll() {
        synchronized (this) {
            MessageNode node = head;
            if(head != null) {
                head = head.next;
                if(head == null) {
                    tail = null;
                }
            }

            return node;
        }

    }

    /**
     * When the queue is empty, this waits up to msec, or until offer calls notifyAll; a queued
     * node, or a msec of 0, returns at once. An interrupt is printed and ignored.
     */
    public synchronized MessageNode pollWait(int msec) {
        try {
            if(head == null && msec > 0) {
                wait(msec);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return poll();
    }

    // 添加节点
    public void offer(MessageNode node) {
        synchronized (this) {
            // A null node is ignored and wakes no waiter.
            if(node != null) {
                if(tail != null) {
                    tail.next = node;
                    tail = node;
                } else if(head == null) {
                    head = node;
                    tail = node;
                }

                notifyAll();
            }
        }
    }
}
