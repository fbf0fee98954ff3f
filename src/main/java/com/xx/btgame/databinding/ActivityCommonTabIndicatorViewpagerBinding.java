/*
 * Binds a layout with a tab indicator, a title bar and a view pager under a LinearLayout root to
 * typed fields. inflate creates the tree from a fixed layout resource and hands the root to bind.
 * bind looks up the three children by id in order and fails with a NullPointerException naming the
 * first one missing.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.viewpager.TabIndicator;
import com.flamingo.basic_lib.widget.viewpager.ViewPagerCompat;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityCommonTabIndicatorViewpagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabIndicator tabIndicator;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPagerCompat viewPager;

  public ActivityCommonTabIndicatorViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull TabIndicator tabIndicator, @NonNull CommonTitleBar titleBar,
      @NonNull ViewPagerCompat viewPager) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonTabIndicatorViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonTabIndicatorViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, which bind needs. Attaching
    // is then done by hand and needs a non-null parent.
    View root = inflater.inflate(2131427379, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonTabIndicatorViewpagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Order matters only for error reporting: with both tabIndicator and viewPager absent, the
      // message names the tabIndicator id.
      id = 2131230823;
      TabIndicator tabIndicator = (TabIndicator) rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = 2131230824;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131230825;
      ViewPagerCompat viewPager = (ViewPagerCompat) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All three lookups succeeded. Casting the root can still throw ClassCastException if it is
      // not a LinearLayout.
      return new ActivityCommonTabIndicatorViewpagerBinding((LinearLayout) rootView, tabIndicator,
          titleBar, viewPager);
    }
    // getResourceName renders the id of the failed lookup as package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
