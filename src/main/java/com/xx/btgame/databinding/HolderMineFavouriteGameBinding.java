/*
 * Binds a favourite game row: a LinearLayout root with an icon, a FlowLayout of tags and a name
 * TextView. bind finds the three children by id, icon first, and builds the binding only when all
 * of them exist. The first missing one ends the lookups with a NullPointerException naming its id.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.FlowLayout;

public final class HolderMineFavouriteGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FlowLayout tags;

  /**
   * tags comes before nameText in the parameter list but after it among the fields; bind passes
   * the views in this parameter order.
   */
  public HolderMineFavouriteGameBinding(@NonNull LinearLayout rootView,
      @NonNull CommonImageView icon, @NonNull FlowLayout tags, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameText = nameText;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMineFavouriteGameBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231009;
      CommonImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131231292;
      FlowLayout tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = 2131232149;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // getRoot will return this cast LinearLayout.
      return new HolderMineFavouriteGameBinding((LinearLayout) rootView, icon, tags, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
