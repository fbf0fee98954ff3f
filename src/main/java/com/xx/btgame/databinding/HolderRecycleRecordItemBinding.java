/*
 * Holds typed references to the eight required children of an already inflated row whose root is a
 * ConstraintLayout. bind resolves them one by one by resource id and stops at the first absent
 * view; it builds the binding only once every reference is set. The fields are final, so a binding
 * keeps pointing at the views it was built with, and a different view tree needs its own call to
 * bind.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.view.widget.PriceTextView;

public final class HolderRecycleRecordItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final CommonImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final PriceTextView priceText;

  /**
   * Takes views that bind has already resolved and does no lookup or check of its own, so a caller
   * passing views directly must make sure they match the layout.
   */
  public HolderRecycleRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView titleText, @NonNull TextView detailText,
      @NonNull CommonImageView iconImage, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull TextView extraText, @NonNull PriceTextView priceText) {
    this.rootView = rootView;
    this.layout = layout;
    this.titleText = titleText;
    this.detailText = detailText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.labelText = labelText;
    this.extraText = extraText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecycleRecordItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path after the labeled block can report
    // which view was absent.
    int id;
    missingId: {
      id = 2131231875;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = 2131231879;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231881;
      TextView detailText = (TextView) rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131231882;
      // The cast relies on the layout declaring this id as a CommonImageView or a subclass; any
      // other type fails with ClassCastException rather than the missing-view error.
      CommonImageView iconImage = (CommonImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131231883;
      TextView valueText = (TextView) rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131231884;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131231885;
      TextView extraText = (TextView) rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131231890;
      PriceTextView priceText = (PriceTextView) rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children were found, so a wrong
      // root type surfaces as ClassCastException.
      return new HolderRecycleRecordItemBinding((ConstraintLayout) rootView, layout, titleText,
          detailText, iconImage, valueText, labelText, extraText, priceText);
    }
    // getResourceName gives the package:type/entry form of the failed id for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
