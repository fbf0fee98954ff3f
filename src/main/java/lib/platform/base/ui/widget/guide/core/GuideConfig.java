package lib.platform.base.ui.widget.guide.core;

/** Settings of a highlight: who is told when its overlay goes away. */
public class GuideConfig {
  public OnDismissListener listener;

  public interface OnDismissListener {
    void onDismiss();
  }
}
