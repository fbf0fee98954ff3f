/*
 * Holds typed references to the views of the fragment_common_find_game layout: a SimpleSlideBar, a
 * plain View and a ViewPager2 under a LinearLayout root. inflate builds the view tree from the
 * layout and passes its root to bind. bind looks up each child by id in a fixed order and either
 * returns a binding holding all of them or throws a NullPointerException that names the first id
 * it could not find. The one-argument inflate passes a null parent and never attaches.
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
import com.xx.btgame.module.common.view.widget.SimpleSlideBar;

public final class FragmentCommonFindGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleSlideBar slideBar;

  @NonNull
  public final View slideBarLine;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentCommonFindGameBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleSlideBar slideBar, @NonNull View slideBarLine,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.slideBar = slideBar;
    this.slideBarLine = slideBarLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonFindGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonFindGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_common_find_game, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonFindGameBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this labeled block, skips the return and lands on the error path
    // below with id still set to the failed lookup. For example, if slideBarLine is absent, id is
    // R.id.slideBarLine and the message names that resource.
    missingId: {
      id = R.id.slideBar;
      SimpleSlideBar slideBar = rootView.findViewById(id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.slideBarLine;
      View slideBarLine = rootView.findViewById(id);
      if (slideBarLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after every child lookup has passed.
      return new FragmentCommonFindGameBinding((LinearLayout) rootView, slideBar, slideBarLine,
          viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
