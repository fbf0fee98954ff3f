/*
 * Binds the views of the phone verification-code login layout to typed final fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by id
 * in a fixed order and stops at the first one it does not find. When every child is found it
 * builds the binding, with the root cast to LinearLayout; otherwise it throws an exception naming
 * the resource of the failing id.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.module.account.view.widget.LoginBottomLayout;
import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.GameInputView;
import com.xx.btgame.view.widget.ResizeLayout;

/**
 * Each field is assigned once in the constructor and never changes, so a binding stays tied to the
 * view tree it was built from.
 */
public final class ActivityPhoneVerifyCodeLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoginBottomLayout bottomLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final GameInputView phoneInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final GameInputView codeInput;

  /**
   * Takes views that bind has already resolved; the constructor does no lookup or null check of
   * its own.
   */
  public ActivityPhoneVerifyCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LoginBottomLayout bottomLayout, @NonNull TextView hintText,
      @NonNull CommonImageView brandingImage, @NonNull GameInputView phoneInput,
      @NonNull ImageView logoImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView sendCodeText, @NonNull TextView loginText,
      @NonNull ResizeLayout resizeLayout, @NonNull ScrollView scrollView,
      @NonNull CommonTitleBar titleBar, @NonNull GameInputView codeInput) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.hintText = hintText;
    this.phoneInput = phoneInput;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.sendCodeText = sendCodeText;
    this.loginText = loginText;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.codeInput = codeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneVerifyCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must put the returned root into
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneVerifyCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so root is the layout's own top view and not the parent,
    // which is the tree bind must search.
    View root = inflater.inflate(2131427399, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneVerifyCodeLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the failing id; the return
    // inside the block runs only when every lookup succeeds.
    missingId: {
      // Lookups run in this order, so if several views are absent the error names the first one in
      // this sequence.
      id = 2131231823;
      LoginBottomLayout bottomLayout = (LoginBottomLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131231824;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131231825;
      CommonImageView brandingImage = (CommonImageView) rootView.findViewById(id);
      if (brandingImage == null) {
        break missingId;
      }

      id = 2131231826;
      GameInputView phoneInput = (GameInputView) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131231827;
      ImageView logoImage = (ImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131231828;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231829;
      TextView sendCodeText = (TextView) rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = 2131231830;
      TextView loginText = (TextView) rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = 2131231831;
      ResizeLayout resizeLayout = (ResizeLayout) rootView.findViewById(id);
      if (resizeLayout == null) {
        break missingId;
      }

      id = 2131231832;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131231833;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131231834;
      GameInputView codeInput = (GameInputView) rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ActivityPhoneVerifyCodeLoginBinding((LinearLayout) rootView, bottomLayout,
          hintText, brandingImage, phoneInput, logoImage, contentLayout, sendCodeText,
          loginText, resizeLayout, scrollView, titleBar, codeInput);
    }
    // Reached only through a break; the numeric id becomes its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
