/*
 * Keeps per-topic listener lists and carries queued messages to them on the main thread. The
 * constructor starts a MessageLooper on a cached thread pool, which loops forever taking nodes
 * from the queue and passing each message to dispatch. dispatch posts a Runnable to the main
 * Handler that looks up the topic's listeners only when it runs, so a listener subscribed after
 * post but before delivery still receives the message. Lists are CopyOnWriteArrayList, so
 * subscribing or unsubscribing inside onMessage does not disturb the loop in progress.
 */
package tv.zenlemex.baselib.message;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息管理，发送消息到MessageQueue
 * 之后MessageLooper会循环通信Lock读取MessageQueue中的消息
 * 并通过Handler回调出去
 *
 */
public class MessageManager {

    private static final String TAG=MessageManager.class.getSimpleName();

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // topic -> 订阅者列表
    private Map<String, List<MessageListener>> subscribers = new HashMap<>();

    volatile MessageQueue queue;
    MessageLooper looper;

    private ExecutorService executor = Executors.newCachedThreadPool();

    protected MessageManager() {
        queue = new MessageQueue();
        looper = new MessageLooper();

        executor.execute(looper);
    }

    protected void subscribe(String topic, MessageListener listener) {
        synchronized (subscribers) {
            List<MessageListener> subscriber = subscribers.get(topic);
            // A listener appears at most once per topic, so repeated subscribe calls still give
            // one delivery per message.
            if (subscriber == null) {
                subscriber = new CopyOnWriteArrayList<>();
                subscriber.add(listener);
                subscribers.put(topic, subscriber);
            } else if (!subscriber.contains(listener)) {
                subscriber.add(listener);
            }
        }
    }

    protected void unsubscribe(String topic,MessageListener listener) {
        synchronized (subscribers) {
            List<MessageListener> list = subscribers.get(topic);
            // An unknown topic is a no-op; an emptied list stays in the map.
            if (list != null)
                list.remove(listener);
        }
    }

    /**
     * Returns the live map, which subscribe, unsubscribe and dispatch guard by locking on it.
     */
    protected Map<String, List<MessageListener>> getSubscribers() {
        return subscribers;
    }

    void enqueue(Message message) {
        queue.offer(MessageNode.wrap(message));
    }

    synchronized void dispatch(final Message message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MessageListener> list;
                synchronized (subscribers) {
                    list = subscribers.get(message.topic);
                }
                if(list != null) {
                    for(MessageListener listener : list) {
                        listener.onMessage(message);
                    }
                }
            }
        });
    }

    class MessageLooper implements Runnable {
        @Override
        public void run() {
            while (true) {
                // With the queue empty, this waits up to 100 ms for offer's notify and then polls.
                // The extra poll retries once when that poll returned null.
                MessageNode node = queue.pollWait(100);
                if(node == null) {
                    node = queue.poll();
                }
                if(node != null) {
                    // dispatch only posts to the main thread, so no listener code runs on the
                    // looper thread.
                    MessageManager.this.dispatch(node.message);
                }

            }
        }
    }
}
