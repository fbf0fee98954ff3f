/*
 * Binds a download tip dialog with an agreement checkbox, a tip text and a confirm text, exposing
 * them as typed fields. inflate creates the layout and passes its root to bind. bind requires five
 * children, including a button row that no field keeps, and throws naming the first ID it cannot
 * find.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogDownloadBottomTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTip;

  /**
   * The agreement text comes before the checkbox here, the reverse of the field order, so
   * positional callers must follow this list.
   */
  public DialogDownloadBottomTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeText, @NonNull CheckBox agreeCheckBox, @NonNull TextView tvTip,
      @NonNull TextView tvOk, @NonNull LinearLayout buttonLayout) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeText = agreeText;
    this.tvOk = tvOk;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBottomTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBottomTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachment is requested, it happens
    // afterwards through addView.
    View root = inflater.inflate(2131427437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBottomTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, only the first one is
      // reported.
      id = 2131231146;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      id = 2131231147;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = 2131231148;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = 2131231149;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = 2131231158;
      // The button row only has to be present; its absence still fails the whole bind.
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Runs only when all five views were found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new DialogDownloadBottomTipBinding((ConstraintLayout) rootView, agreeText,
          agreeCheckBox, tvTip, tvOk, buttonLayout);
    }
    // id holds the ID of the failed lookup at this point, so the resource name identifies exactly
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
