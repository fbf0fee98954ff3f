package lib.platform.base.ui.widget.guide.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One step of a guide: the views it highlights and the layout shown below them. */
public final class GuideItem {
  final List<Highlight> highlights = new ArrayList<>();
  boolean cancelable = true;
  int layoutRes;

  private GuideItem() {
  }

  public static GuideItem create() {
    return new GuideItem();
  }

  /** radius: the corners of the hole; padding: how far the hole reaches beyond the view (px). */
  public GuideItem addHighlight(View view, GuideView.Shape shape, int radius, int padding,
      GuideConfig config) {
    highlights.add(new Highlight(view, shape, radius, padding, config));
    return this;
  }

  /** Whether a tap outside the guide's layout dismisses it; its layout always does. */
  public GuideItem setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public GuideItem setLayout(int layoutRes) {
    this.layoutRes = layoutRes;
    return this;
  }

  static final class Highlight {
    final View view;
    final GuideView.Shape shape;
    final int radius;
    final int padding;
    final GuideConfig config;

    Highlight(View view, GuideView.Shape shape, int radius, int padding, GuideConfig config) {
      this.view = view;
      this.shape = shape;
      this.radius = radius;
      this.padding = padding;
      this.config = config;
    }
  }
}
