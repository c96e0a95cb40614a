/*
 * Checks DebugLog's output as captured by Robolectric's ShadowLog: the plain form, the form that
 * adds the caller's class, method and line, and that switching enabled off drops a warning but
 * still logs an error.
 */
package tv.zenlemex.baselib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @After
    public void enableAgain() {
        // enabled is static, so it is switched back on for the tests that follow.
        DebugLog.enabled = true;
    }

    @Test
    public void messagesCarryTheCallerAndFollowTheSwitches() {
        DebugLog.info("net", "hi");
        // 给出类时带上该类调用处的类名、方法与行号
        DebugLog.debug(DebugLogTest.class, "net", "located");
        // The Throwable is made one line below the debug call, so its line minus 1 is the call's
        // line; moving either line changes the expected text.
        int line = new Throwable().getStackTrace()[0].getLineNumber() - 1;
        DebugLog.enabled = false;
        DebugLog.warn("net", "dropped");
        DebugLog.error("net", "still logged");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("net");
        // Three entries rather than four, because the warning was dropped while enabled was false.
        assertEquals(3, logs.size());
        assertEquals("[net][hi]", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("[net][" + DebugLogTest.class.getName() + "][messagesCarryTheCallerAndFollowTheSwitches][line:"
                + line + "] \n[located]", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertTrue(logs.get(2).msg.endsWith("[still logged]"));
    }
}
