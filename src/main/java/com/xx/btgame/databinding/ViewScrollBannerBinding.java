/*
 * Gathers a banner's FrameLayout root, its ViewPager and the LinearLayout that holds the page
 * dots. inflate builds the layout and passes it to bind, which finds the pager and then the dot
 * row by id and throws naming the first one missing. The constructor and rootView are public, so
 * callers may also assemble one from views they already hold.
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
import androidx.viewpager.widget.ViewPager;

import com.xx.btgame.R;

/** Binds R.layout.view_scroll_banner: the banner pager and its row of dots over one root. */
public final class ViewScrollBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout holderBannerRoot;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout viewPagerDotRoot;

  public ViewScrollBannerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager,
      @NonNull LinearLayout viewPagerDotRoot) {
    this.rootView = rootView;
    // holderBannerRoot is the same FrameLayout as rootView, not a separate child; either field
    // reaches the banner's root.
    this.holderBannerRoot = rootView;
    this.viewPager = viewPager;
    this.viewPagerDotRoot = viewPagerDotRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScrollBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's layout params to the
    // root. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_scroll_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScrollBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_dot_root;
      LinearLayout viewPagerDotRoot = rootView.findViewById(id);
      if (viewPagerDotRoot == null) {
        break missingId;
      }

      return new ViewScrollBannerBinding((FrameLayout) rootView, viewPager, viewPagerDotRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
