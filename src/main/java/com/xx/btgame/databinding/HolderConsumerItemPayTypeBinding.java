/*
 * Gives typed access to a row with two TextViews in a LinearLayout. bind finds leftText and then
 * rightText by id and throws NullPointerException naming the first one missing. Otherwise it casts
 * the root and stores all three views in final fields.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HolderConsumerItemPayTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  public HolderConsumerItemPayTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView leftText,
      @NonNull TextView rightText) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HolderConsumerItemPayTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131232136;
      TextView leftText = (TextView) rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = 2131232137;
      TextView rightText = (TextView) rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a missing TextView is
      // reported before a wrong root type throws ClassCastException.
      return new HolderConsumerItemPayTypeBinding((LinearLayout) rootView, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
