/*
 * Exposes an icon and a label text inside an already inflated view rooted at a FrameLayout. bind
 * finds the icon, then the label, and builds the binding only if both exist.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HolderSimpleIndicatorIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelText;

  public HolderSimpleIndicatorIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSimpleIndicatorIconBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on a break, the error path reports the failing
    // view rather than an earlier one.
    int id;
    missingId: {
      id = 2131231461;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131231463;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The caller's view must itself be a FrameLayout; any other root fails this cast.
      return new HolderSimpleIndicatorIconBinding((FrameLayout) rootView, icon, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
