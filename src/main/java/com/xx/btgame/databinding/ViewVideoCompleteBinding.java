/*
 * Binds a ConstraintLayout-rooted overlay with three ImageViews, exposed as replayIcon, shareIcon
 * and nextIcon. inflate builds the tree from a fixed layout and calls bind, which requires all
 * three children and throws NullPointerException with the first missing ID's resource name.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewVideoCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView replayIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView nextIcon;

  public ViewVideoCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView replayIcon, @NonNull ImageView shareIcon, @NonNull ImageView nextIcon) {
    this.rootView = rootView;
    this.replayIcon = replayIcon;
    this.shareIcon = shareIcon;
    this.nextIcon = nextIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only informs layout params here; attaching is done below by addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131427689, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231489;
      ImageView replayIcon = (ImageView) rootView.findViewById(id);
      if (replayIcon == null) {
        break missingId;
      }

      id = 2131231508;
      ImageView shareIcon = (ImageView) rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      // All three children are ImageViews, so only their IDs keep them apart; swapping two IDs
      // would bind without error but assign the wrong icons.
      id = 2131231510;
      ImageView nextIcon = (ImageView) rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      return new ViewVideoCompleteBinding((ConstraintLayout) rootView, replayIcon, shareIcon,
          nextIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
