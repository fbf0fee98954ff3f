/*
 * Binds an activity-and-notice list item whose ConstraintLayout root holds three text views. Only
 * bind is provided, so the caller inflates the item layout and passes its root. bind resolves each
 * text view by id before constructing the binding.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class HolderActivityAndNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id contentText.
   */
  @NonNull
  public final TextView holderActivityTitleTag;

  /**
   * Filled from the view with id timeText.
   */
  @NonNull
  public final TextView holderActivityTime;

  /**
   * Filled from the view with id titleText.
   */
  @NonNull
  public final TextView holderActivityTitle;

  /**
   * Parameters arrive in bind's lookup order and are stored unchanged.
   */
  public HolderActivityAndNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView holderActivityTitleTag, @NonNull TextView holderActivityTime, @NonNull TextView holderActivityTitle) {
    this.rootView = rootView;
    this.holderActivityTitleTag = holderActivityTitleTag;
    this.holderActivityTime = holderActivityTime;
    this.holderActivityTitle = holderActivityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing view among holderActivityTitleTag, holderActivityTime and
   * holderActivityTitle. The root cast at the end throws ClassCastException for a non-ConstraintLayout root.
   */
  @NonNull
  public static HolderActivityAndNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order contentText, timeText, titleText. The first id that is not found
      // is the one reported, even if later ones are absent too.
      id = R.id.contentText;
      TextView holderActivityTitleTag = rootView.findViewById(id);
      if (holderActivityTitleTag == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView holderActivityTime = rootView.findViewById(id);
      if (holderActivityTime == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView holderActivityTitle = rootView.findViewById(id);
      if (holderActivityTitle == null) {
        break missingId;
      }

      return new HolderActivityAndNoticeBinding((ConstraintLayout) rootView, holderActivityTitleTag, holderActivityTime,
          holderActivityTitle);
    }
    // The id here is always the one from the lookup that broke out of the block, since each lookup
    // assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
