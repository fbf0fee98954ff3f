/*
 * Binds the fragment_main_recommend layout: a FrameLayout root with a SimpleIndicator, a
 * ViewPager2, two ImageViews, two plain Views and a ConstraintLayout. Some fields take names
 * different from their ids, and bind maps them. inflate builds the tree and calls bind. bind
 * requires every id, including R.id.tabs, and throws a NullPointerException naming the first one
 * missing.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.SimpleIndicator;

public final class FragmentMainRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from R.id.recommendIndicator.
   */
  @NonNull
  public final SimpleIndicator indicator;

  /**
   * Filled from R.id.recommendPagerView.
   */
  @NonNull
  public final ViewPager2 pagerView;

  /**
   * Typed ImageView, so the view at R.id.tab1TextView must be an ImageView or a subclass, or the
   * lookup's cast throws ClassCastException.
   */
  @NonNull
  public final ImageView tab1TextView;

  @NonNull
  public final ImageView tab2TextView;

  @NonNull
  public final View tab1TextViewLine;

  @NonNull
  public final View tab2TextViewLine;

  public FragmentMainRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleIndicator indicator, @NonNull ViewPager2 pagerView,
      @NonNull ImageView tab1TextView, @NonNull ImageView tab2TextView,
      @NonNull View tab1TextViewLine, @NonNull View tab2TextViewLine,
      @NonNull ConstraintLayout tabs) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pagerView = pagerView;
    this.tab1TextView = tab1TextView;
    this.tab2TextView = tab2TextView;
    this.tab1TextViewLine = tab1TextViewLine;
    this.tab2TextViewLine = tab2TextViewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the layout root, because attachment is done separately below.
    View root = inflater.inflate(R.layout.fragment_main_recommend, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecommendBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The lookup order is indicator, pager, both tab images, both tab line views, then tabs.
      // That order decides which id the error names when several are missing.
      id = R.id.recommendIndicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recommendPagerView;
      ViewPager2 pagerView = rootView.findViewById(id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.tab1TextView;
      ImageView tab1TextView = rootView.findViewById(id);
      if (tab1TextView == null) {
        break missingId;
      }

      id = R.id.tab2TextView;
      ImageView tab2TextView = rootView.findViewById(id);
      if (tab2TextView == null) {
        break missingId;
      }

      id = R.id.tab1TextViewLine;
      View tab1TextViewLine = rootView.findViewById(id);
      if (tab1TextViewLine == null) {
        break missingId;
      }

      id = R.id.tab2TextViewLine;
      View tab2TextViewLine = rootView.findViewById(id);
      if (tab2TextViewLine == null) {
        break missingId;
      }

      // R.id.tabs is checked last. A layout with every other view but no tabs still fails here.
      id = R.id.tabs;
      ConstraintLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after all seven
      // lookups have passed.
      return new FragmentMainRecommendBinding((FrameLayout) rootView, indicator, pagerView,
          tab1TextView, tab2TextView, tab1TextViewLine, tab2TextViewLine, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
