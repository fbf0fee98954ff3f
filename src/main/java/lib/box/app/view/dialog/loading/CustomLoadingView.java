package lib.box.app.view.dialog.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The app's loading indicator, as the login screens show it while they wait. */
public class CustomLoadingView extends FrameLayout {
  public CustomLoadingView(Context context) {
    this(context, null);
  }

  public CustomLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }
}
