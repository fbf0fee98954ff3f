/*
 * Binds the download progress widget: a ProgressBar and an action TextView inside a FrameLayout
 * root. inflate creates the layout and hands it to bind. bind looks up
 * download_progress_bar_progress and then download_progress_bar_action, and throws a
 * NullPointerException with the resource name of the first one not found. The private constructor
 * leaves inflate and bind as the only ways to get an instance.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class WidgetDownloadProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadAction;

  private WidgetDownloadProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar downloadProgress, @NonNull TextView downloadAction) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadAction = downloadAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDownloadProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root the parent's layout params.
    // The addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_download_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDownloadProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed. For example, a layout with the bar but no
    // action text reports download_progress_bar_action.
    missingId: {
      id = R.id.download_progress_bar_progress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_progress_bar_action;
      TextView downloadAction = rootView.findViewById(id);
      if (downloadAction == null) {
        break missingId;
      }

      return new WidgetDownloadProgressBarBinding((FrameLayout) rootView, downloadProgress, downloadAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
