/*
 * Wraps the main screen's inflated layout and holds direct references to its tab indicator, pager,
 * frame container, two favourite images, image view and progress bar. Both inflate methods end in
 * bind, and callers may also call bind with a root that is already inflated. bind looks up each
 * child by ID in a fixed order and builds the object only when every one is found. The fields are
 * final and set once, so a binding always points at the views of a single inflated tree.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.FavouriteImageView;
import com.xx.btgame.R;
import com.xx.btgame.module.main.view.widget.FloatCircleProgressBar;
import com.xx.btgame.module.main.view.widget.MainTabsIndicator;
import com.xx.btgame.module.main.view.widget.MainViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MainTabsIndicator tabsIndicator;

  @NonNull
  public final MainViewPager viewPager;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FavouriteImageView favouriteImageFirst;

  @NonNull
  public final FavouriteImageView favouriteImageSecond;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FloatCircleProgressBar progressBar;

  // main is the same view as rootView and is not kept separately.
  public ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MainTabsIndicator tabsIndicator, @NonNull CoordinatorLayout main,
      @NonNull MainViewPager viewPager, @NonNull FrameLayout container,
      @NonNull FavouriteImageView favouriteImageFirst,
      @NonNull FavouriteImageView favouriteImageSecond, @NonNull ImageView imageView,
      @NonNull FloatCircleProgressBar progressBar) {
    this.rootView = rootView;
    this.tabsIndicator = tabsIndicator;
    this.viewPager = viewPager;
    this.container = container;
    this.favouriteImageFirst = favouriteImageFirst;
    this.favouriteImageSecond = favouriteImageSecond;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a parent and stays
    // detached, so the caller has to add it to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // A missing view leaves this labelled block early, and the return inside runs only when every
    // lookup succeeds. The code after the block is therefore reached only on failure.
    missingId: {
      id = R.id.tab_indicator;
      // findViewById searches the root and its descendants. A view found under this ID but of
      // another class fails the cast with ClassCastException and never reaches the null check.
      MainTabsIndicator tabsIndicator = (MainTabsIndicator) rootView.findViewById(id);
      if (tabsIndicator == null) {
        break missingId;
      }

      // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException before
      // the remaining lookups run.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.view_pager;
      MainViewPager viewPager = (MainViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.favourite_image_first;
      FavouriteImageView favouriteImageFirst = (FavouriteImageView) rootView.findViewById(id);
      if (favouriteImageFirst == null) {
        break missingId;
      }

      id = R.id.favourite_image_second;
      FavouriteImageView favouriteImageSecond = (FavouriteImageView) rootView.findViewById(id);
      if (favouriteImageSecond == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FloatCircleProgressBar progressBar = (FloatCircleProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, tabsIndicator, main, viewPager,
          container, favouriteImageFirst, favouriteImageSecond, imageView, progressBar);
    }
    // Example: if view_pager is absent, id still holds R.id.view_pager here, getResourceName gives
    // a name of the form package:id/view_pager, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
