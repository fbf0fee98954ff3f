/*
 * Binds a game list item that pairs a DownloadProgressBar with a CommonGameItemView under a
 * LinearLayout root. Only bind is offered. It resolves downloadProgress before gameContent and
 * throws, naming the first one absent.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.module.common.view.widget.CommonGameItemView;
import com.xx.btgame.view.widget.download.DownloadProgressBar;

public final class HolderCommonGameDownloadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DownloadProgressBar downloadProgress;

  @NonNull
  public final CommonGameItemView gameContent;

  public HolderCommonGameDownloadItemBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressBar downloadProgress, @NonNull CommonGameItemView gameContent) {
    // References are stored as given, so the binding points at whatever views bind found.
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.gameContent = gameContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the root and all its descendants, so each child may sit at any depth
   * inside the root.
   */
  @NonNull
  public static HolderCommonGameDownloadItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.downloadProgress;
      DownloadProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.gameContent;
      CommonGameItemView gameContent = rootView.findViewById(id);
      if (gameContent == null) {
        break missingId;
      }

      // Reached only when both children were found. The LinearLayout cast then throws
      // ClassCastException for any other root type.
      return new HolderCommonGameDownloadItemBinding((LinearLayout) rootView, downloadProgress,
          gameContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
