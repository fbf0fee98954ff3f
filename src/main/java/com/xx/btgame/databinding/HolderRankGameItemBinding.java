/*
 * Binds a ranking row: a FrameLayout root with an ImageView, a CommonGameItemView and a line View.
 * bind checks the three ids in the order icon, game item, line, and builds the binding when none
 * is null. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.common.view.widget.CommonGameItemView;

public final class HolderRankGameItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonGameItemView gameItemView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  /**
   * The parameters list icon before gameItemView, unlike the fields; each is assigned by name.
   */
  public HolderRankGameItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull CommonGameItemView gameItemView, @NonNull View line) {
    this.rootView = rootView;
    this.gameItemView = gameItemView;
    this.icon = icon;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRankGameItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231497;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131232238;
      CommonGameItemView gameItemView = rootView.findViewById(id);
      if (gameItemView == null) {
        break missingId;
      }

      id = 2131232239;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all three
      // lookups have succeeded.
      return new HolderRankGameItemBinding((FrameLayout) rootView, icon, gameItemView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
