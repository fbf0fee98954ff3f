/*
 * Stacks the icon above the title in a vertical, centred column, with the icon 24dp square and the
 * title 11sp. setTabInfo takes both from a MainTabInfo. setSelected keeps the View's selected flag
 * and the tab's look in step, so the look changes only through that method.
 */
package app.core.client.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.util.common.DisplayUtils;

import app.main.menu.MainTabInfo;

/** A bottom tab of the home screen: icon over title; the selected tab is green, the others grey and faded. */
public class MainTabView extends LinearLayout {
  private static final int COLOR_SELECTED = Color.parseColor("#FF55D996");
  private static final int COLOR_NORMAL = Color.parseColor("#FF999999");

  private final ImageView iconView;
  private final TextView titleView;

  public MainTabView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    iconView = new ImageView(context);
    int size = DisplayUtils.dp2px(context, 24);
    addView(iconView, new LayoutParams(size, size));
    titleView = new TextView(context);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // Must come after both addView calls, because setSelected styles titleView and iconView.
    // Passing false makes a new tab start with the unselected look.
    setSelected(false);
  }

  public void setTabInfo(MainTabInfo tabInfo) {
    iconView.setImageResource(tabInfo.getIconResId());
    titleView.setText(tabInfo.getTitle());
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    titleView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    // An unselected icon is drawn at 40% opacity; a selected one is fully opaque.
    iconView.setAlpha(selected ? 1f : 0.4f);
  }
}
