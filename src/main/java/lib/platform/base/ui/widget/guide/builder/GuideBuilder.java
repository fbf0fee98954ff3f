package lib.platform.base.ui.widget.guide.builder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.platform.base.ui.widget.guide.core.GuideItem;
import lib.platform.base.ui.widget.guide.core.GuideView;

/**
 * Collects the guide items of one overlay and shows it over the given view (a window's decor
 * view). An overlay whose tag is already showing there is not shown twice.
 */
public final class GuideBuilder {
  private final Activity activity;
  private final List<GuideItem> items = new ArrayList<>();
  private String tag;
  private View root;

  public GuideBuilder(Activity activity) {
    this.activity = activity;
  }

  public GuideBuilder setTag(String tag) {
    this.tag = tag;
    return this;
  }

  /** The view the overlay covers; nothing shows when it is null or not a ViewGroup. */
  public GuideBuilder setView(View root) {
    this.root = root;
    return this;
  }

  public GuideBuilder addGuide(GuideItem item) {
    items.add(item);
    return this;
  }

  public void show() {
    if (!(root instanceof ViewGroup) || items.isEmpty() || activity.isFinishing()) {
      return;
    }
    ViewGroup parent = (ViewGroup) root;
    if (tag != null && parent.findViewWithTag(tag) != null) {
      return;
    }
    GuideView view = new GuideView(activity, items);
    view.setTag(tag);
    parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }
}
