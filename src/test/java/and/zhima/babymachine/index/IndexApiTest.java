/*
 * Calls IndexApi against StubServers, first without a session and then after logging in. Each
 * callback stores success, code and result in an AtomicReference, and TestSupport.await runs the
 * main looper until that reference is set.
 */
package and.zhima.babymachine.index;

import static and.zhima.babymachine.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import and.zhima.babymachine.TestSupport;
import and.zhima.babymachine.index.model.IndexRankBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServers;

/** IndexApi against the stand-in API: "-100" without a session, then the parsed bean. */
@RunWith(RobolectricTestRunner.class)
public class IndexApiTest {

    @Test
    public void aRequestGetsItsBeanOrTheNeedLoginCode() throws Exception {
        // Started before the first request, so it has a server to reach.
        StubServers.start();
        AtomicReference<Object[]> reply = new AtomicReference<>();
        IndexApi.getSignInStatus(RuntimeEnvironment.getApplication(),
                (success, code, message, result) -> reply.set(new Object[]{success, code, result}));
        await(() -> reply.get() != null);
        assertEquals(false, reply.get()[0]);
        assertEquals("-100", reply.get()[1]);
        // The failure path delivers no result object.
        assertNull(reply.get()[2]);

        TestSupport.login();
        // Cleared so the next await waits for the new reply rather than seeing the old one.
        reply.set(null);
        IndexApi.getRankList(RuntimeEnvironment.getApplication(),
                (success, code, message, result) -> reply.set(new Object[]{success, code, result}));
        await(() -> reply.get() != null);
        assertEquals(true, reply.get()[0]);
        IndexRankBean rank = (IndexRankBean) reply.get()[2];
        // The StubServers reply holds three entries, the first of them at rank 1.
        assertEquals(3, rank.getRankList().size());
        assertEquals(1, rank.getRankList().get(0).getRank());
    }
}
