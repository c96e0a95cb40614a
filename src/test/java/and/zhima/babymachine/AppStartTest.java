/*
 * Checks that Robolectric creates the Application named in the manifest, a FeizaoApp, and that
 * FeizaoApp.mContext is set to that same instance.
 */
package and.zhima.babymachine;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.efeizao.feizao.FeizaoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FeizaoApp);
        // Compares identity, so a second Application object would fail.
        assertSame(RuntimeEnvironment.getApplication(), FeizaoApp.mContext);
    }
}
