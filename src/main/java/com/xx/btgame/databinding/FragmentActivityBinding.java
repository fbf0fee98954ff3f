/*
 * Binds a screen that hosts a web view under its own title bar, with a back icon, title text,
 * content container, divider and a status-bar spacer. The three-argument inflate creates the
 * layout and passes its root to bind, which looks children up by ID and throws naming the first
 * one absent. Some IDs are written as integers and others as R.id constants; findViewById treats
 * both as plain resource IDs. The root FrameLayout also fills the titleLayout field.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.ExWebView;

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Typed as plain View, so any view class the layout declares under this ID is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * After bind this is the same object as rootView, not a separate child; the title bar the layout
   * declares is held in activityFragmentTitleBar.
   */
  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ExWebView webView;

  /** The bar behind the status bar, above the title bar. */
  @NonNull
  public final View viewStatusBar;

  /** The title bar: back icon and title. */
  @NonNull
  public final FrameLayout activityFragmentTitleBar;

  public FragmentActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull FrameLayout titleLayout, @NonNull TextView titleTv,
      @NonNull FrameLayout contentLayout, @NonNull ExWebView webView, @NonNull View divider,
      @NonNull View viewStatusBar, @NonNull FrameLayout activityFragmentTitleBar) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.divider = divider;
    this.viewStatusBar = viewStatusBar;
    this.activityFragmentTitleBar = activityFragmentTitleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers always pass a parent and the attach flag
   * explicitly.
   */
  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment happens below and needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(2131427445, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id set to that view, so the
    // exception below can name it.
    missingId: {
      id = 2131230831;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      // The root layout doubles as the title layout
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = 2131230833;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = 2131230834;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131230835;
      ExWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = 2131232247;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Uses the generated R constant instead of an integer literal; the lookup and the failure
      // report work the same way.
      id = R.id.view_status_bar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.activity_fragment_title_bar;
      FrameLayout activityFragmentTitleBar = rootView.findViewById(id);
      if (activityFragmentTitleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootLayout is passed as both the root and
      // titleLayout, and the earlier cast requires the root to be a FrameLayout.
      return new FragmentActivityBinding(rootLayout, backIv, rootLayout, titleTv, contentLayout,
          webView, divider, viewStatusBar, activityFragmentTitleBar);
    }
    // The message carries the resource name of whichever lookup failed first, whether its ID was
    // written as a number or an R constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
