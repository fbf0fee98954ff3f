/*
 * Holds the views of the mine-game layout: a linear root containing a tab indicator, a ViewPager2
 * and a title bar. Both inflate methods pass the new root to bind. bind resolves the three
 * children by ID and returns a binding only if all of them exist; otherwise it throws with the
 * name of the first one that is missing.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.SimpleIndicator;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityMineGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleIndicator tabIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CommonTitleBar titleBar;

  public ActivityMineGameBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleIndicator tabIndicator, @NonNull ViewPager2 viewPager,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and a given parent only provides layout params.
    // Attaching happens below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_mine_game, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineGameBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in the order indicator, pager, title bar. When several views are missing, only
      // the first in this order is reported.
      id = R.id.mine_game_indicator;
      SimpleIndicator tabIndicator = (SimpleIndicator) rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.mine_game_view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.mine_game_title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // three lookups have succeeded.
      return new ActivityMineGameBinding((LinearLayout) rootView, tabIndicator, viewPager,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
