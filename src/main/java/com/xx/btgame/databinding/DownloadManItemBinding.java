/*
 * Binds one row of a download list: a cover image, name, size, speed text, progress views and a
 * right-hand icon. No inflate methods are offered, so the caller inflates the row itself and
 * passes the root to bind. bind looks up nine children by ID and throws naming the first one
 * absent. The row's root LinearLayout is used both as the root and as the button layout.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.view.widget.download.DownloadProgressBar;

/**
 * Because btnLayout and rootView are the same object after bind, changing one (visibility,
 * padding, listeners) changes the whole row.
 */
public final class DownloadManItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView manDownloadLoad;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final DownloadProgressBar updateProgress;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final CommonImageView cover;

  @NonNull
  public final TextView speedInfo;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout btnLayout;

  /**
   * Accepts a separate progress container, but no field stores it; its presence is enforced only
   * inside bind.
   */
  public DownloadManItemBinding(@NonNull LinearLayout rootView, @NonNull TextView manDownloadLoad,
      @NonNull ImageView rightIcon, @NonNull DownloadProgressBar updateProgress,
      @NonNull RelativeLayout progressLayout, @NonNull TextView name, @NonNull TextView size,
      @NonNull CommonImageView cover, @NonNull TextView speedInfo, @NonNull ProgressBar loadingBar,
      @NonNull LinearLayout btnLayout) {
    this.rootView = rootView;
    this.manDownloadLoad = manDownloadLoad;
    this.rightIcon = rightIcon;
    this.updateProgress = updateProgress;
    this.name = name;
    this.size = size;
    this.cover = cover;
    this.speedInfo = speedInfo;
    this.loadingBar = loadingBar;
    this.btnLayout = btnLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadManItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup jumps past the constructor to the exception at the end, with
    // id naming that lookup.
    missingId: {
      id = 2131231151;
      TextView manDownloadLoad = rootView.findViewById(id);
      if (manDownloadLoad == null) {
        break missingId;
      }

      id = 2131231330;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131231331;
      // The progress bar is a custom view class, so the layout must declare this ID on that type
      // or the assignment fails with ClassCastException.
      DownloadProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      id = 2131231332;
      // The progress container has to exist for the bind to pass, even though callers reach its
      // contents through their own fields.
      RelativeLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131231333;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = 2131231334;
      TextView size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = 2131231335;
      CommonImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = 2131231336;
      TextView speedInfo = rootView.findViewById(id);
      if (speedInfo == null) {
        break missingId;
      }

      id = 2131231337;
      // This is the last of the nine lookups; everything after it runs only when all of them
      // succeeded.
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root layout doubles as the button layout
      LinearLayout rootLayout = (LinearLayout) rootView;

      // rootLayout is passed twice, so the binding's root and its button layout are one view, and
      // a root that is not a LinearLayout fails in the cast above.
      return new DownloadManItemBinding(rootLayout, manDownloadLoad, rightIcon, updateProgress,
          progressLayout, name, size, cover, speedInfo, loadingBar, rootLayout);
    }
    // id still holds the value from the lookup that returned null, so the message names that exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
