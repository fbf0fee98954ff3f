/*
 * Binds the set-login-password layout to typed fields: two input views, two text views, a title
 * bar and a submit text under a LinearLayout root. inflate produces the root and bind resolves
 * each child by id, in order. It throws with the resource name of the first id that yields null,
 * and otherwise builds the binding with the root cast to LinearLayout.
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

import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.GameInputView;

public final class ActivitySetLoginPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GameInputView passwordInput;

  @NonNull
  public final GameInputView confirmPasswordInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView tipText;

  /**
   * Stores the views as given, with no checks; bind guarantees they are non-null.
   */
  public ActivitySetLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull GameInputView passwordInput, @NonNull GameInputView confirmPasswordInput,
      @NonNull TextView hintText, @NonNull CommonTitleBar titleBar, @NonNull TextView submitText,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.hintText = hintText;
    this.titleBar = titleBar;
    this.submitText = submitText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's top view; attaching, if asked for, happens
    // next.
    View root = inflater.inflate(2131427406, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetLoginPasswordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id holding that view's id, which the code after the block
    // reports.
    missingId: {
      // The order of lookups decides which id is named when several views are absent.
      id = 2131230868;
      GameInputView passwordInput = (GameInputView) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131230869;
      GameInputView confirmPasswordInput = (GameInputView) rootView.findViewById(id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = 2131230870;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131230871;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131231959;
      TextView submitText = (TextView) rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131232197;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws before any binding is made.
      return new ActivitySetLoginPasswordBinding((LinearLayout) rootView, passwordInput,
          confirmPasswordInput, hintText, titleBar, submitText, tipText);
    }
    // Only the first failing id is reported, since the block exits on the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
