/*
 * Binds the game detail screen's inflated layout, whose root is a ConstraintLayout, to typed
 * references for its toolbar, tab indicator, view pager, app bar, banner and bottom views. inflate
 * reads the layout and hands its root to bind. bind checks twenty-one ids in a fixed order and
 * throws with the resource name of the first one whose lookup returns null. Only after every
 * lookup succeeds does bind call the constructor, passing the views positionally in that same
 * order.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.viewpager.TabIndicator;
import com.flamingo.basic_lib.widget.viewpager.ViewPagerCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xx.btgame.R;
import com.xx.btgame.view.widget.CommonTitleBar;

/**
 * The constructor accepts twenty-three arguments but keeps twenty fields. The collapsing toolbar,
 * the coordinator layout and the root passed again as gameDetailRoot are checked or cast but not
 * exposed.
 */
public final class ActivityGameDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given, so the same object also
   * arrives as gameDetailRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView gameDetailIcon;

  @NonNull
  public final LinearLayout gameDetailTagLayout;

  /**
   * Found by its own id inside the hierarchy, unlike rootView, which comes from the cast.
   */
  @NonNull
  public final ConstraintLayout gameDetailTopBannerRoot;

  /**
   * Typed as plain View, like coverView, viewAlpha, barPlaceholder and
   * ivGameDetailTopBannerBottom, so bind accepts any view class under that id and callers get only
   * View methods.
   */
  @NonNull
  public final View gameDetailViewBg;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView localVersionTv1;

  @NonNull
  public final TabIndicator detailTabIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPagerCompat viewPager;

  @NonNull
  public final View coverView;

  @NonNull
  public final View viewAlpha;

  @NonNull
  public final View barPlaceholder;

  @NonNull
  public final LinearLayout immerceGameDetailContentLayout;

  @NonNull
  public final ImageView ivGameDetailTopBanner;

  @NonNull
  public final View ivGameDetailTopBannerBottom;

  /**
   * Last of the twenty-one lookups, so it is only checked once every earlier view has been found.
   */
  @NonNull
  public final TextView openServerDesc;

  /**
   * Order differs from the field declarations and matches bind's lookup order; the three
   * ImageViews and several plain View parameters share types, so a misplaced argument compiles and
   * binds the wrong view.
   */
  public ActivityGameDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TabIndicator detailTabIndicator,
      @NonNull ViewPagerCompat viewPager, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout gameToolbar,
      @NonNull CoordinatorLayout gameDetailRootCoordinatorLayout,
      @NonNull ConstraintLayout gameDetailTopBannerRoot, @NonNull View gameDetailViewBg,
      @NonNull LinearLayout layoutBottom, @NonNull ImageView gameDetailIcon,
      @NonNull ImageView ivDownload, @NonNull LinearLayout gameDetailTagLayout,
      @NonNull ConstraintLayout gameDetailRoot, @NonNull TextView localVersionTv1,
      @NonNull CommonTitleBar titleBar, @NonNull View coverView, @NonNull View viewAlpha,
      @NonNull View barPlaceholder, @NonNull LinearLayout immerceGameDetailContentLayout,
      @NonNull ImageView ivGameDetailTopBanner, @NonNull View ivGameDetailTopBannerBottom,
      @NonNull TextView openServerDesc) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.detailTabIndicator = detailTabIndicator;
    this.viewPager = viewPager;
    this.appBarLayout = appBarLayout;
    this.gameDetailTopBannerRoot = gameDetailTopBannerRoot;
    this.gameDetailViewBg = gameDetailViewBg;
    this.layoutBottom = layoutBottom;
    this.gameDetailIcon = gameDetailIcon;
    this.ivDownload = ivDownload;
    this.gameDetailTagLayout = gameDetailTagLayout;
    this.localVersionTv1 = localVersionTv1;
    this.titleBar = titleBar;
    this.coverView = coverView;
    this.viewAlpha = viewAlpha;
    this.barPlaceholder = barPlaceholder;
    this.immerceGameDetailContentLayout = immerceGameDetailContentLayout;
    this.ivGameDetailTopBanner = ivGameDetailTopBanner;
    this.ivGameDetailTopBannerBottom = ivGameDetailTopBannerBottom;
    this.openServerDesc = openServerDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind always receives the inflated ConstraintLayout
    // rather than the parent the inflater would return when attaching.
    View root = inflater.inflate(2131427385, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameDetailBinding bind(@NonNull View rootView) {
    // Every view is required; the id of the first missing one is reported.
    int id;
    // Every break leaves id at the view that failed; for instance, if the app bar lookup returns
    // null, the next assignment never runs, so the message names the app bar's id, not the
    // collapsing toolbar's.
    missingId: {
      id = 2131230946;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131231132;
      TabIndicator detailTabIndicator = rootView.findViewById(id);
      if (detailTabIndicator == null) {
        break missingId;
      }

      id = 2131231133;
      ViewPagerCompat viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131231247;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131231248;
      // Found through the root like the others, so a CollapsingToolbarLayout nested at any depth
      // satisfies the lookup.
      CollapsingToolbarLayout gameToolbar = rootView.findViewById(id);
      if (gameToolbar == null) {
        break missingId;
      }

      id = 2131231250;
      CoordinatorLayout gameDetailRootCoordinatorLayout = rootView.findViewById(id);
      if (gameDetailRootCoordinatorLayout == null) {
        break missingId;
      }

      id = 2131231282;
      ConstraintLayout gameDetailTopBannerRoot = rootView.findViewById(id);
      if (gameDetailTopBannerRoot == null) {
        break missingId;
      }

      id = 2131231436;
      View gameDetailViewBg = rootView.findViewById(id);
      if (gameDetailViewBg == null) {
        break missingId;
      }

      id = 2131231437;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = 2131231495;
      ImageView gameDetailIcon = rootView.findViewById(id);
      if (gameDetailIcon == null) {
        break missingId;
      }

      id = 2131231496;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = 2131231524;
      LinearLayout gameDetailTagLayout = rootView.findViewById(id);
      if (gameDetailTagLayout == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup; a root of any other type throws
      // ClassCastException here, in the middle of the checks, after twelve views have already been
      // found.
      ConstraintLayout gameDetailRoot = (ConstraintLayout) rootView;

      id = 2131231784;
      TextView localVersionTv1 = rootView.findViewById(id);
      if (localVersionTv1 == null) {
        break missingId;
      }

      id = 2131232086;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131232236;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      // From here on ids come from the R class rather than literal integers; both are plain ints
      // and are handled alike.
      id = R.id.view_alpha;
      View viewAlpha = rootView.findViewById(id);
      if (viewAlpha == null) {
        break missingId;
      }

      id = R.id.bar_placeholder;
      View barPlaceholder = rootView.findViewById(id);
      if (barPlaceholder == null) {
        break missingId;
      }

      id = R.id.immerce_game_detail_content_layout;
      LinearLayout immerceGameDetailContentLayout = rootView.findViewById(id);
      if (immerceGameDetailContentLayout == null) {
        break missingId;
      }

      id = R.id.iv_game_detail_top_banner;
      ImageView ivGameDetailTopBanner = rootView.findViewById(id);
      if (ivGameDetailTopBanner == null) {
        break missingId;
      }

      id = R.id.iv_game_detail_top_banner_bottom;
      View ivGameDetailTopBannerBottom = rootView.findViewById(id);
      if (ivGameDetailTopBannerBottom == null) {
        break missingId;
      }

      id = R.id.open_server_desc;
      TextView openServerDesc = rootView.findViewById(id);
      if (openServerDesc == null) {
        break missingId;
      }

      // The root is cast again for the first argument and passed once more as gameDetailRoot, so
      // both name the same object.
      return new ActivityGameDetailBinding((ConstraintLayout) rootView, toolbar, detailTabIndicator,
          viewPager, appBarLayout, gameToolbar, gameDetailRootCoordinatorLayout,
          gameDetailTopBannerRoot, gameDetailViewBg, layoutBottom, gameDetailIcon,
          ivDownload, gameDetailTagLayout, gameDetailRoot, localVersionTv1, titleBar, coverView,
          viewAlpha, barPlaceholder, immerceGameDetailContentLayout, ivGameDetailTopBanner,
          ivGameDetailTopBannerBottom, openServerDesc);
    }
    // getResourceName yields the package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
