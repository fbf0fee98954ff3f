/*
 * Binds a list item built on a ConstraintLayout root, with a DKVideoContainer, a LinearLayout info
 * area and two TextViews. bind looks them up in the order video container, info area, description,
 * title. It stops at the first null and throws a NullPointerException with that resource name;
 * with all four found it calls the constructor.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.video.widget.DKVideoContainer;

public final class HolderListRecommendItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final TextView title;

  @NonNull
  public final DKVideoContainer videoContainer;

  /**
   * Parameters come in lookup order, not field order; the assignments below map each one to its
   * field by name, so reordering either side means checking both.
   */
  public HolderListRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DKVideoContainer videoContainer, @NonNull LinearLayout infoView,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.infoView = infoView;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderListRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231224;
      DKVideoContainer videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = 2131231555;
      LinearLayout infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = 2131232191;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = 2131232196;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // description and title are both TextViews, so passing them in swapped order would still
      // compile but would bind the wrong views.
      return new HolderListRecommendItemBinding((ConstraintLayout) rootView, videoContainer,
          infoView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
