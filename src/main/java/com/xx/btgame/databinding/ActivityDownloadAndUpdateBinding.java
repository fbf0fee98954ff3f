/*
 * Binds the download-and-update screen's inflated layout to typed references for its tab
 * indicator, title bar, view pager, fragment container and navigation bar. Either inflate overload
 * reads the layout and hands its root to bind. bind looks up each child by id, stops at the first
 * lookup that returns null and throws with that id's resource name. Only when all five are found
 * does it build the binding in one constructor call.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.viewpager.TabIndicator;
import com.flamingo.basic_lib.widget.viewpager.ViewPagerCompat;
import com.xx.btgame.R;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityDownloadAndUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabIndicator downloadIndicator;

  @NonNull
  public final FrameLayout messageFragmentContainer;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPagerCompat viewPager;

  @NonNull
  public final LinearLayout navBar;

  /**
   * Arguments follow the order in which bind finds the views, not the field order, so
   * messageFragmentContainer comes fourth here although it is declared second among the child
   * fields.
   */
  public ActivityDownloadAndUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TabIndicator downloadIndicator, @NonNull CommonTitleBar titleBar,
      @NonNull ViewPagerCompat viewPager, @NonNull FrameLayout messageFragmentContainer,
      @NonNull LinearLayout navBar) {
    this.rootView = rootView;
    this.downloadIndicator = downloadIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.messageFragmentContainer = messageFragmentContainer;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadAndUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadAndUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply the root's layout
    // parameters; attaching is done separately so that bind receives the inflated view itself
    // rather than the parent the inflater returns when it attaches.
    View root = inflater.inflate(2131427381, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadAndUpdateBinding bind(@NonNull View rootView) {
    // Every view is required; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing,
    // skipping the return below.
    missingId: {
      id = 2131231150;
      TabIndicator downloadIndicator = rootView.findViewById(id);
      if (downloadIndicator == null) {
        break missingId;
      }

      id = 2131231159;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131231160;
      ViewPagerCompat viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131231737;
      FrameLayout messageFragmentContainer = rootView.findViewById(id);
      if (messageFragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      return new ActivityDownloadAndUpdateBinding((LinearLayout) rootView, downloadIndicator,
          titleBar, viewPager, messageFragmentContainer, navBar);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
