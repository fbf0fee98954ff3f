/*
 * Wraps an existing FrameLayout-rooted view, finding a ProgressBar and an ImageView by ID; there
 * is no inflate method, so callers must already have the view tree and pass it to bind.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCustomPlayerControllerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView image;

  public ViewCustomPlayerControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView image) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231573;
      // The cast trusts the ID; a view of another type under this ID raises ClassCastException
      // rather than the missing-view error.
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231578;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a missing child is reported
      // before a wrong root type.
      return new ViewCustomPlayerControllerBinding((FrameLayout) rootView, progressBar, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
