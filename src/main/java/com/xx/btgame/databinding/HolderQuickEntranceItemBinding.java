/*
 * Binds a quick entrance item: a LinearLayout root with a FavouriteImageView icon and a name
 * TextView. bind fetches the icon and then the name by id, and returns a binding only when both
 * are found. The first null stops the lookups, and a NullPointerException reports that view's
 * resource name.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.FavouriteImageView;

public final class HolderQuickEntranceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FavouriteImageView icon;

  @NonNull
  public final TextView name;

  public HolderQuickEntranceItemBinding(@NonNull LinearLayout rootView,
      @NonNull FavouriteImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderQuickEntranceItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231490;
      FavouriteImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131232142;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only here, after both children have been found.
      return new HolderQuickEntranceItemBinding((LinearLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
