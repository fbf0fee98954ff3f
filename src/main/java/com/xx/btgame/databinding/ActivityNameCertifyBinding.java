/*
 * Binds the activity_name_certify layout: a linear root holding two GameInputView fields, two
 * TextView labels and a title bar. Both inflate methods route the new root to bind. bind looks up
 * all five children in a fixed order and returns a binding only if every one is present; otherwise
 * it throws, naming the first missing ID.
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

import com.xx.btgame.R;
import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.GameInputView;

public final class ActivityNameCertifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GameInputView nameInput;

  @NonNull
  public final GameInputView idInput;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView labelTwo;

  public ActivityNameCertifyBinding(@NonNull LinearLayout rootView,
      @NonNull GameInputView nameInput, @NonNull GameInputView idInput,
      @NonNull TextView labelOne, @NonNull CommonTitleBar titleBar,
      @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.idInput = idInput;
    this.labelOne = labelOne;
    this.titleBar = titleBar;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameCertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and a given parent only supplies layout params.
    // Attaching happens below, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_name_certify, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameCertifyBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      // Order matters for error reporting. A missing name_input is reported before anything else,
      // and label_two only when all four earlier views exist.
      id = R.id.name_input;
      GameInputView nameInput = (GameInputView) rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.id_input;
      GameInputView idInput = (GameInputView) rootView.findViewById(id);
      if (idInput == null) {
        break missingId;
      }

      id = R.id.label_one;
      // A view under this ID that is not a TextView throws ClassCastException here instead of
      // reaching the null check.
      TextView labelOne = (TextView) rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.name_certify_title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = (TextView) rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNameCertifyBinding((LinearLayout) rootView, nameInput, idInput, labelOne,
          titleBar, labelTwo);
    }
    // Example: if id_input is missing, id holds R.id.id_input here and the message ends with a
    // name of the form package:id/id_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
