/*
 * Binds a bottom-sheet tip with a title, two message lines, a checkbox row and an agreement text,
 * exposing most of them as typed fields. inflate creates the layout under a ConstraintLayout root
 * and hands it to bind. bind finds seven children by ID in order and throws naming the first one
 * absent. A row container is required by bind and taken by the constructor, but no field keeps a
 * reference to it.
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

public final class BottomDialogHarmonyTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView message2Text;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order follows the lookup order in bind, not the field order, so a direct caller
   * must match these positions, which differ from the field order.
   */
  public BottomDialogHarmonyTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView message2Text,
      @NonNull LinearLayout noTipLayout, @NonNull CheckBox checkbox,
      @NonNull LinearLayout itemLayout, @NonNull TextView agreeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.message2Text = message2Text;
    this.checkbox = checkbox;
    this.itemLayout = itemLayout;
    this.agreeText = agreeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogHarmonyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogHarmonyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the ConstraintLayout root itself, which is
    // what bind expects to receive.
    View root = inflater.inflate(2131427415, parent, false);
    // Adding the view by hand means a true flag with a null parent throws NullPointerException in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogHarmonyTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231362;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231363;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131231364;
      TextView message2Text = rootView.findViewById(id);
      if (message2Text == null) {
        break missingId;
      }

      id = 2131231365;
      // The row container must exist for bind to succeed, even though callers reach the checkbox
      // inside it through its own field.
      LinearLayout noTipLayout = rootView.findViewById(id);
      if (noTipLayout == null) {
        break missingId;
      }

      id = 2131231366;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = 2131231367;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = 2131231368;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; a root that is not a ConstraintLayout
      // makes this cast throw ClassCastException.
      return new BottomDialogHarmonyTipBinding((ConstraintLayout) rootView, titleText,
          messageText, message2Text, noTipLayout, checkbox, itemLayout, agreeText);
    }
    // The thrown message holds the resource name of the first view that returned null, not the
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
