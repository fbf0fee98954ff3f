/*
 * Binds a slide bar item whose whole layout is a single TextView, so the root and tvBarTitle are
 * the same object.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class HolderSimpleSlideBarItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvBarTitle;

  private HolderSimpleSlideBarItemBinding(@NonNull TextView rootView, @NonNull TextView tvBarTitle) {
    this.rootView = rootView;
    this.tvBarTitle = tvBarTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSimpleSlideBarItemBinding bind(@NonNull View rootView) {
    // No id is looked up, so the missing-view error never arises here. The cast throws
    // ClassCastException when the root is not a TextView.
    TextView tvBarTitle = (TextView) rootView;
    return new HolderSimpleSlideBarItemBinding((TextView) rootView, tvBarTitle);
  }
}
