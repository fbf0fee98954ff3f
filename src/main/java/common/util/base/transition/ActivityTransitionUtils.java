package common.util.base.transition;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xx.btgame.R;

/** Screen transitions and the soft keyboard around them. */
public final class ActivityTransitionUtils {
  private ActivityTransitionUtils() {
  }

  /** The next screen slides up over this one. */
  public static void applyTransition(Activity activity) {
    activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
  }

  /** The closing screen slides down out of view. */
  public static void applyExitTransition(Activity activity) {
    activity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
  }

  /** Lets the input method go of a closing screen: hides its window's soft keyboard. */
  public static void clear(Activity activity) {
    hideSoftInput(activity, activity.getWindow().getDecorView());
  }

  /** Hides the soft keyboard of the activity's focused view, if any. */
  public static void dismissKeyboard(Activity activity) {
    View focused = activity.getCurrentFocus();
    if (focused != null) {
      hideSoftInput(activity, focused);
    }
  }

  public static void hideSoftInput(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
