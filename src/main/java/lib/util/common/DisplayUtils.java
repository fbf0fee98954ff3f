/*
 * Converts dp and sp sizes into whole or fractional pixels through the context's display metrics,
 * and reads the screen width and the platform's status bar height.
 */
package lib.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Converts dp and sp into pixels and reads the screen's metrics. */
public final class DisplayUtils {
  private DisplayUtils() {
  }

  public static int dp2px(Context context, float dp) {
    // Rounds to the nearest pixel: at density 2.75, 3dp is 8.25px and becomes 8.
    return Math.round(dp2pxFloat(context, dp));
  }

  public static float dp2pxFloat(Context context, float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static int spToPx(Context context, float sp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
        context.getResources().getDisplayMetrics()));
  }

  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  public static int getStatusBarHeight(Context context) {
    // Looks up the platform's own dimen by name; when it is not found the id is 0, and 0 is
    // returned as the height.
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }
}
