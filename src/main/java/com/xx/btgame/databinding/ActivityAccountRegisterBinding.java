/*
 * Collects the views of an inflated layout rooted at a RelativeLayout into public final fields.
 * inflate creates the tree from a fixed layout resource and passes the root to bind. bind looks up
 * nine children by id in a fixed order, reuses the root itself for one argument, and builds the
 * binding only when nothing was missing. A missing child ends the labeled block and turns into a
 * NullPointerException naming its resource.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.GameInputView;

public final class ActivityAccountRegisterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final GameInputView phoneInput;

  @NonNull
  public final GameInputView passwordInput;

  @NonNull
  public final GameInputView codeInput;

  @NonNull
  public final TextView codeButtonText;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView submitText;

  public ActivityAccountRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logoImage, @NonNull GameInputView phoneInput,
      @NonNull GameInputView passwordInput, @NonNull GameInputView codeInput,
      @NonNull TextView codeButtonText, @NonNull CommonTitleBar titleBar,
      @NonNull TextView agreementText, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout submitButton, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.codeInput = codeInput;
    this.codeButtonText = codeButtonText;
    this.titleBar = titleBar;
    this.agreementText = agreementText;
    this.contentLayout = contentLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the call returns this layout's root for bind. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(2131427375, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Each lookup covers the root and all its descendants. A wrong view class throws
      // ClassCastException at the cast, and a missing view breaks to the error path.
      id = 2131230815;
      ImageView logoImage = (ImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131230816;
      GameInputView phoneInput = (GameInputView) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131230817;
      GameInputView passwordInput = (GameInputView) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131230818;
      GameInputView codeInput = (GameInputView) rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131230819;
      TextView codeButtonText = (TextView) rootView.findViewById(id);
      if (codeButtonText == null) {
        break missingId;
      }

      id = 2131230820;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131230821;
      TextView agreementText = (TextView) rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = 2131230836;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast to RelativeLayout before submitText is checked.
      // A root of another type therefore throws ClassCastException even if submitText is also
      // missing.
      RelativeLayout submitButton = (RelativeLayout) rootView;

      id = 2131232197;
      TextView submitText = (TextView) rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // All nine lookups succeeded. The root is passed twice, once as the binding's root and once
      // for the submitButton parameter.
      return new ActivityAccountRegisterBinding((RelativeLayout) rootView, logoImage, phoneInput,
          passwordInput, codeInput, codeButtonText, titleBar, agreementText, contentLayout,
          submitButton, submitText);
    }
    // For example, if the codeInput lookup returns null, id still holds its constant, so the
    // message names that view's resource in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
