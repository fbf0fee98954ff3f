/*
 * Holds typed references to ten views of an already inflated row whose root is an RCFrameLayout:
 * an image, two containers, a ProgressBar and five texts. bind resolves the nine children by
 * resource id in a set order and hands them, together with the cast root, to the constructor. Any
 * absent child stops the lookup at once, so later children are not searched, and the exception
 * names the absent one.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.RCFrameLayout;

public final class HolderTryPlayTaskItemBinding implements ViewBinding {
  @NonNull
  public final RCFrameLayout rootView;

  @NonNull
  public final CommonImageView image;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  /**
   * Stores the given views in the order bind passes them. Argument order must match that call,
   * because five parameters share the type TextView and a swap would still compile.
   */
  public HolderTryPlayTaskItemBinding(@NonNull RCFrameLayout rootView,
      @NonNull CommonImageView image, @NonNull ConstraintLayout infoLayout,
      @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView descText, @NonNull TextView rewardText,
      @NonNull TextView statusText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.image = image;
    this.infoLayout = infoLayout;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.descText = descText;
    this.rewardText = rewardText;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RCFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTryPlayTaskItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. For example, if the ProgressBar is absent, id is left at the
    // fourth lookup's value and the message names that view; the image and both layouts already
    // found are discarded.
    int id;
    missingId: {
      id = 2131231009;
      CommonImageView image = (CommonImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131231474;
      ConstraintLayout infoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131231565;
      LinearLayout progressLayout = (LinearLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131231820;
      // findViewById searches the root and all its descendants, so this view is found wherever it
      // sits in the tree.
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131232141;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131232149;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = 2131232153;
      TextView rewardText = (TextView) rootView.findViewById(id);
      if (rewardText == null) {
        break missingId;
      }

      id = 2131232158;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131232187;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      // All nine children are non-null at this point, which matches the @NonNull contract on every
      // field.
      return new HolderTryPlayTaskItemBinding((RCFrameLayout) rootView, image, infoLayout,
          progressLayout, progressBar, titleText, descText, rewardText, statusText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
