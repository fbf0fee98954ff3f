/*
 * Holds a game category row's selection-marker image and title under a LinearLayout root. The
 * constructor is private, so bind is the only way in: it looks each child up by id under the given
 * root, then either builds the holder or throws naming the first id it could not find.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class HolderFindGameCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategorySelected;

  @NonNull
  public final TextView categoryTitle;

  private HolderFindGameCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCategorySelected, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.ivCategorySelected = ivCategorySelected;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFindGameCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id being
    // searched. The single throw below therefore reports whichever child was missing first, icon
    // before title.
    missingId: {
      id = R.id.iv_category_selected;
      ImageView ivCategorySelected = rootView.findViewById(id);
      if (ivCategorySelected == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout.
      return new HolderFindGameCategoryItemBinding((LinearLayout) rootView, ivCategorySelected, categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
