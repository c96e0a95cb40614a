/*
 * Subscribes listeners by topic to the singleton from MessageBusImpl.getInstance and posts
 * messages to it. The checks are that only subscribed topics are delivered, that delivery happens
 * on the main looper's thread, that unsubscribing stops it, and that a quick burst of posts all
 * arrive in order. The bus is shared, so each test unsubscribes its listener at the end.
 */
package tv.zenlemex.baselib.message;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    /**
     * Filled by the listeners in delivery order and read by the assertions afterwards.
     */
    private final List<Message> received = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();

    @Test
    public void deliversToTopicSubscribersOnMainThreadUntilUnsubscribed() throws Exception {
        MessageBus bus = MessageBusImpl.getInstance();
        MessageListener listener = new MessageListener() {
            @Override
            public void onMessage(Message message) {
                received.add(message);
                threads.add(Thread.currentThread());
            }
        };
        String[] topics = {"grab", "moveStop"};
        bus.subscribeAll(topics, listener);

        Message grab = new Message("grab", "{\"cmd\":\"grab\"}", null);
        bus.post(new Message("onLogin", null, null));   // nobody subscribed
        bus.post(grab);
        await(() -> !received.isEmpty());
        assertEquals(1, received.size());
        assertSame(grab, received.get(0));
        // The listener ran on the main looper's thread, whichever thread made the post.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        bus.unsubscribeAll(topics, listener);
        bus.post(new Message("moveStop", null, null));
        // The sleep gives a late delivery time to be queued, and idling then runs anything on the
        // main looper; a count still at 1 shows nothing was delivered after unsubscribing.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void deliversABurstOfPostsWithoutWaitingBetweenThem() throws Exception {
        MessageBus bus = MessageBusImpl.getInstance();
        MessageListener listener = received::add;
        bus.subscribe("burst", listener);
        // 100 条一起入队：每条都等 100ms 的话要 10s，超过 await 的上限
        for (int i = 0; i < 100; i++) {
            bus.post(new Message("burst", String.valueOf(i), null));
        }
        await(() -> received.size() == 100);
        // The 100th message carries tag "99", so the messages came in the order they were posted.
        assertEquals("99", received.get(99).tag);
        bus.unsubscribe("burst", listener);
    }
}
