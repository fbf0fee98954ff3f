/*
 * Binds a currently-playing row with a ConstraintLayout root, a CommonImageView icon and two
 * TextViews for the name and sub text. bind looks up the children by id in constructor order. It
 * returns a new binding when all three are found and otherwise throws a NullPointerException with
 * the resource name of the first missing id.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;

public final class HolderMinePlayingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subText;

  public HolderMinePlayingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonImageView icon, @NonNull TextView nameText, @NonNull TextView subText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameText = nameText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMinePlayingItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The ids used here for icon and nameText are the same values the favourite game binding
      // uses, so both layouts must declare views under them.
      id = 2131231009;
      CommonImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131232149;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131232156;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      // Because the cast to ConstraintLayout comes after the lookups, a root of another type
      // surfaces as ClassCastException.
      return new HolderMinePlayingItemBinding((ConstraintLayout) rootView, icon, nameText, subText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
