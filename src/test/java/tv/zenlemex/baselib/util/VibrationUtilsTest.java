/*
 * Checks VibrationUtils through Robolectric's ShadowVibrator: a single duration, and a pattern
 * that plays once or repeats.
 */
package tv.zenlemex.baselib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrationUtilsTest {

    @Test
    public void vibratesOnceOrRepeatsThePatternFromIndexOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        VibrationUtils.vibrate(activity, 300);
        assertEquals(300, vibrator.getMilliseconds());

        long[] pattern = {0, 100, 50, 100};
        VibrationUtils.vibrate(activity, pattern, false);
        assertArrayEquals(pattern, vibrator.getPattern());
        // In the Vibrator API a repeat index of -1 means the pattern plays once.
        assertEquals(-1, vibrator.getRepeat());
        VibrationUtils.vibrate(activity, pattern, true);
        // With repeat on, the index is 1, so each loop starts at the first 100 ms vibration and
        // the leading 0 ms delay is not repeated.
        assertEquals(1, vibrator.getRepeat());
    }
}
