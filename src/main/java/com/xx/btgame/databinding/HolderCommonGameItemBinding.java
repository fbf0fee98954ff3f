/*
 * Binds a game list item that combines a DKVideoContainer with a CommonGameItemView under a
 * ConstraintLayout root. Only bind is offered. It looks up videoPlayer, then gameContentView, and
 * builds the binding once both exist.
 */
package com.xx.btgame.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.CommonGameItemView;
import com.xx.btgame.view.video.widget.DKVideoContainer;

public final class HolderCommonGameItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DKVideoContainer videoPlayer;

  @NonNull
  public final CommonGameItemView gameContentView;

  public HolderCommonGameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DKVideoContainer videoPlayer, @NonNull CommonGameItemView gameContentView) {
    // Assignments copy the arguments; null checks happen only in bind.
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
    this.gameContentView = gameContentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonGameItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // If videoPlayer is missing, the exception names it without checking gameContentView, because
    // the block exits at the first null.
    missingId: {
      id = R.id.videoPlayer;
      DKVideoContainer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.gameContentView;
      CommonGameItemView gameContentView = rootView.findViewById(id);
      if (gameContentView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new HolderCommonGameItemBinding((ConstraintLayout) rootView, videoPlayer,
          gameContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
