/*
 * Binds the reset-password layout to typed fields: four input views, a tip text, a submit text and
 * a title bar under a LinearLayout root. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the children in a fixed order and stops at the first null, then
 * throws with that view's resource name. When all seven are found it casts the root and builds the
 * binding.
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

/**
 * Fields are final and assigned once, so callers read the same view instances for the binding's
 * whole life.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GameInputView oldPasswordInput;

  @NonNull
  public final GameInputView newPasswordInput;

  @NonNull
  public final GameInputView confirmPasswordInput;

  @NonNull
  public final TextView passwordTip;

  @NonNull
  public final GameInputView verifyCodeInput;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final CommonTitleBar titleBar;

  public ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull GameInputView oldPasswordInput, @NonNull GameInputView newPasswordInput,
      @NonNull GameInputView confirmPasswordInput, @NonNull TextView passwordTip,
      @NonNull GameInputView verifyCodeInput, @NonNull TextView submitText,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.passwordTip = passwordTip;
    this.verifyCodeInput = verifyCodeInput;
    this.submitText = submitText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of passed to inflate, which keeps the returned view
    // the layout root rather than the parent.
    View root = inflater.inflate(2131427405, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Leaving this block early means a required view is absent; the code after it always throws.
    missingId: {
      // Lookups run in this fixed order; the first null ends the search, and later ids are not
      // checked.
      id = 2131231891;
      GameInputView oldPasswordInput = (GameInputView) rootView.findViewById(id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = 2131231893;
      GameInputView newPasswordInput = (GameInputView) rootView.findViewById(id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = 2131231894;
      GameInputView confirmPasswordInput = (GameInputView) rootView.findViewById(id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = 2131231895;
      TextView passwordTip = (TextView) rootView.findViewById(id);
      if (passwordTip == null) {
        break missingId;
      }

      id = 2131231896;
      GameInputView verifyCodeInput = (GameInputView) rootView.findViewById(id);
      if (verifyCodeInput == null) {
        break missingId;
      }

      id = 2131231897;
      TextView submitText = (TextView) rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131231898;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, oldPasswordInput,
          newPasswordInput, confirmPasswordInput, passwordTip, verifyCodeInput, submitText,
          titleBar);
    }
    // Turns the failing id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
