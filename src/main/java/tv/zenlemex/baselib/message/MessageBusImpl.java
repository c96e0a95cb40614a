/*
 * Process-wide MessageBus that forwards every call to one MessageManager built with the singleton,
 * which also starts that manager's looper thread. Subscribe calls pass straight through, and the
 * array forms skip a null array and loop per topic. post only enqueues, so listeners run later on
 * the main thread.
 */
package tv.zenlemex.baselib.message;

public class MessageBusImpl implements MessageBus {

    private MessageManager manager;

    private static volatile MessageBusImpl instance;

    public static MessageBus getInstance() {
        return obtainInstance();
    }

    @Override
    public void subscribe(String topic, MessageListener listener) {
        manager.subscribe(topic, listener);
    }

    @Override
    public void unsubscribe(String topic, MessageListener listener) {
        manager.unsubscribe(topic, listener);
    }

    @Override
    public void subscribeAll(String[] topics, MessageListener listener) {
        if(topics != null) {
            for(String topic : topics) {
                subscribe(topic, listener);
            }
        }
    }

    @Override
    public void unsubscribeAll(String[] topics,MessageListener listener) {
        if(topics != null) {
            for(String topic : topics) {
                unsubscribe(topic,listener);
            }
        }
    }

    @Override
    public void post(Message message) {
        manager.enqueue(message);
    }

    private MessageBusImpl () {
        manager = new MessageManager();
    }

    /**
     * Double-checked locking; volatile makes the fully constructed instance visible to threads
     * that skip the lock.
     */
    private static MessageBusImpl obtainInstance() {

        if(instance == null) {
            synchronized (MessageBusImpl.class) {
                if(instance == null) {
                    instance = new MessageBusImpl();
                }
            }
        }

        return  instance;
    }
}
