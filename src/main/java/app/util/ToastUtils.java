/*
 * Shows short toasts with the application context, reposting calls from other threads onto the
 * main looper first.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows short toasts from anywhere (any thread), through the application context. */
public final class ToastUtils {
  private ToastUtils() {
  }

  public static void show(CharSequence text) {
    if (text == null || text.length() == 0) {
      return;
    }
    // A call off the main thread reposts itself to the main looper and returns at once.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> show(text));
      return;
    }
    Toast.makeText(ApplicationUtils.getContext(), text, Toast.LENGTH_SHORT).show();
  }

  public static void show(int resId) {
    show(ApplicationUtils.getContext().getString(resId));
  }
}
