/*
 * Holds a LinearLayout root and the single GameDetailPostSortTitle inside it. bind finds that
 * child by id; if it is absent, the labeled block is left and a NullPointerException names the id.
 * Otherwise the root is cast and both views are stored.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.game_detail.widget.GameDetailPostSortTitle;

public final class HolderGameDetailPostSortTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GameDetailPostSortTitle sortTitle;

  public HolderGameDetailPostSortTitleBinding(@NonNull LinearLayout rootView,
      @NonNull GameDetailPostSortTitle sortTitle) {
    this.rootView = rootView;
    this.sortTitle = sortTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGameDetailPostSortTitleBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231845;
      GameDetailPostSortTitle sortTitle = rootView.findViewById(id);
      if (sortTitle == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a LinearLayout throws ClassCastException
      // even when the child exists.
      return new HolderGameDetailPostSortTitleBinding((LinearLayout) rootView, sortTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
