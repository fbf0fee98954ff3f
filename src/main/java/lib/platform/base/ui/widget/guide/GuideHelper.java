package lib.platform.base.ui.widget.guide;

import android.app.Activity;

import lib.platform.base.ui.widget.guide.builder.GuideBuilder;

/** Entry of the guide overlays: {@code GuideHelper.with(activity)...show()}. */
public final class GuideHelper {
  private GuideHelper() {
  }

  public static GuideBuilder with(Activity activity) {
    return new GuideBuilder(activity);
  }
}
