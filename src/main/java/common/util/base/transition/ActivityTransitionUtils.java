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

  public static void hideSoftInput(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
