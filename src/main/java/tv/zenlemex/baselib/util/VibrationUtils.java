/*
 * Wraps the platform Vibrator service: one method vibrates for a fixed number of milliseconds, and
 * the other plays an on/off timing pattern once or repeatedly.
 */
package tv.zenlemex.baselib.util;

import android.app.Activity;
import android.os.Vibrator;

public class VibrationUtils {

public static void vibrate(Activity activity, long millisecond) {

  Vibrator vibrator = (Vibrator) activity
      .getSystemService(Activity.VIBRATOR_SERVICE);
  vibrator.vibrate(millisecond);
}

// When repeating, the pattern restarts from index 1.
public static void vibrate(Activity activity, long[] pattern, boolean isRepeat)
{

  Vibrator vibrator = (Vibrator) activity
      .getSystemService(Activity.VIBRATOR_SERVICE);
  vibrator.vibrate(pattern, isRepeat ? 1 : -1);
}
}
