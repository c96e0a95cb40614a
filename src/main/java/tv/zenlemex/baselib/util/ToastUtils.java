/*
 * Shows text messages through one shared Toast. The first show call creates it from the
 * application context, and later calls only replace its text and duration before showing it again.
 * enabled decides only whether show() is called; the Toast is still created or updated while it is
 * false. The String overloads do nothing for null or empty text, and the resource-id overloads
 * have no such check.
 */
package tv.zenlemex.baselib.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast utilities. A single shared Toast is reused for all messages.
 */
public class ToastUtils {

/**
 * Created from the application Context of the first show call and kept in a static field. Later
 * calls reuse it and ignore their own Context.
 */
public static Toast toast;
public static boolean enabled = true;

@UiThread
public static void show(@NonNull Context context, int strId) {
  if (toast == null) {
    toast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
  } else {
    updateToast(strId, Toast.LENGTH_SHORT);
  }
  showToast();
}

@UiThread
public static void show(@NonNull Context context, String txt) {
  if (!TextUtils.isEmpty(txt)) {
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), txt, Toast.LENGTH_SHORT);
    } else {
      updateToast(txt, Toast.LENGTH_SHORT);
    }
    showToast();
  }
}

@UiThread
public static void show(@NonNull Context context, String text, int len) {
  if (!TextUtils.isEmpty(text)) {
    if (toast == null) {
      // A len of 0 or below becomes LENGTH_SHORT, and any positive value goes to Toast unchanged;
      // for example, 1 is the value of LENGTH_LONG.
      toast = Toast.makeText(context.getApplicationContext(), text, (len <= 0 ? Toast.LENGTH_SHORT
        : len));
    } else {
      updateToast(text, (len <= 0 ? Toast.LENGTH_SHORT : len));
    }
    showToast();
  }
}

@UiThread
public static void show(@NonNull Context context, int resId, int len) {
  if (toast == null) {
    toast = Toast.makeText(context.getApplicationContext(), resId, (len <= 0 ? Toast.LENGTH_SHORT
      : len));
  } else {
    updateToast(resId, (len <= 0 ? Toast.LENGTH_SHORT : len));
  }
  showToast();
}

@UiThread
public static void showLong(@NonNull Context context, String txt) {

  if (!TextUtils.isEmpty(txt)) {
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), txt, Toast.LENGTH_LONG);
    } else {
      updateToast(txt, Toast.LENGTH_LONG);
    }
    showToast();
  }
}

@UiThread
public static void showLong(@NonNull Context context, int resId) {
  if (toast == null) {
    toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
  } else {
    updateToast(resId, Toast.LENGTH_LONG);
  }
  showToast();
}

private static void updateToast(int resId, int duration) {
  toast.setText(resId);
  toast.setDuration(duration);
}

private static void updateToast(String text, int duration) {
  // Checks the text again, so with empty text the previous text and duration stay in place.
  if (!TextUtils.isEmpty(text)) {
    toast.setText(text);
    toast.setDuration(duration);
  }
}

private static void showToast() {
  if (enabled) {
    toast.show();
  }
}

/**
 * Hides the shared Toast but keeps the instance, so the next show call reuses it.
 */
public static void cancel() {
  if (toast != null) {
    toast.cancel();
  }
}
}
