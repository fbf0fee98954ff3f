/*
 * Binds a LinearLayout-rooted bar holding a DownloadProgressBar and two TextViews. inflate
 * inflates a fixed layout, optionally adds it to the parent, then calls bind, which looks the
 * three children up in declaration order and throws NullPointerException naming the first absent
 * ID. Callers then update the bar and texts through the final fields.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.download.DownloadProgressBar;

public final class ViewGameDetailBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DownloadProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public ViewGameDetailBottomBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressBar progressBar, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427670, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameDetailBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231156;
      DownloadProgressBar progressBar = (DownloadProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231249;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Lookups run progress bar, title, subtitle; a layout lacking only the subtitle passes two
      // checks and fails here.
      id = 2131231268;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast happens last, so missing children are reported before a non-LinearLayout
      // root would fail.
      return new ViewGameDetailBottomBinding((LinearLayout) rootView, progressBar, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
