/*
 * Wraps the fragment_main_find_game layout: a LinearLayout root with a SimpleIndicator, an
 * ImageView and a ViewPager2, each found by an id equal to its field name. The one-argument
 * inflate delegates with a null parent and no attachment. The three-argument one inflates,
 * optionally attaches and calls bind. bind checks the three ids in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.SimpleIndicator;

public final class FragmentMainFindGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleIndicator indicator;

  @NonNull
  public final ImageView onLineServiceImageView;

  @NonNull
  public final ViewPager2 pagerView;

  public FragmentMainFindGameBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleIndicator indicator, @NonNull ImageView onLineServiceImageView,
      @NonNull ViewPager2 pagerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.onLineServiceImageView = onLineServiceImageView;
    this.pagerView = pagerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFindGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainFindGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_main_find_game, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFindGameBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The order indicator, service image, pager decides which id the error reports when several
      // are absent.
      id = R.id.indicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.onLineServiceImageView;
      // The generic findViewById casts to ImageView on assignment, so a view of another type here
      // throws ClassCastException.
      ImageView onLineServiceImageView = rootView.findViewById(id);
      if (onLineServiceImageView == null) {
        break missingId;
      }

      id = R.id.pagerView;
      ViewPager2 pagerView = rootView.findViewById(id);
      if (pagerView == null) {
        break missingId;
      }

      // Built only after all three lookups return non-null, so every @NonNull field really holds a
      // view.
      return new FragmentMainFindGameBinding((LinearLayout) rootView, indicator,
          onLineServiceImageView, pagerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
