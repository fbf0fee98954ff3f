/*
 * Binds a section header laid out in a LinearLayout: three TextViews plus a separator View, all
 * required. bind resolves four ids in the order description, right, separator, title. It builds
 * the binding only when all four are found; otherwise it throws a NullPointerException for the
 * first missing one.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HolderGameDetailTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView right;

  @NonNull
  public final View separateLine;

  @NonNull
  public final TextView title;

  public HolderGameDetailTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView right, @NonNull View separateLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.right = right;
    this.separateLine = separateLine;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGameDetailTitleBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The order of these lookups decides what gets reported: if both right and title are absent,
      // the message names right's id, because the block is left at the first null.
      id = 2131231278;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = 2131231279;
      TextView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = 2131231280;
      View separateLine = rootView.findViewById(id);
      if (separateLine == null) {
        break missingId;
      }

      id = 2131231281;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor order, which here matches the field order.
      return new HolderGameDetailTitleBinding((LinearLayout) rootView, description, right,
          separateLine, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
