/*
 * Binds a block made of a LinearLayout root that holds a RecyclerView and a line View. bind looks
 * up the RecyclerView first and then the line. It builds the binding only when both exist,
 * otherwise throwing a NullPointerException for the first missing id.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HolderQuickEntrancesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameter order is recyclerView then line, the reverse of the field order; bind passes the
   * views in this parameter order and each is assigned by name.
   */
  public HolderQuickEntrancesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View line) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderQuickEntrancesBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231869;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131231870;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      return new HolderQuickEntrancesBinding((LinearLayout) rootView, recyclerView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
