/*
 * Wraps the views of one inflated layout in one object, so callers reach them through typed fields
 * instead of repeated lookups. inflate creates the tree from a fixed layout resource and hands its
 * root to bind. bind checks eleven child ids in order and the root's own type, then calls the
 * constructor, which stores the views it keeps as fields. Any absent child stops the process with
 * a NullPointerException carrying that id's resource name.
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

public final class ActivityAccountLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoginBottomLayout bottomLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final GameInputView accountInput;

  @NonNull
  public final GameInputView passwordInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final CommonTitleBar titleBar;

  public ActivityAccountLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LoginBottomLayout bottomLayout, @NonNull TextView hintText,
      @NonNull CommonImageView accountIconImage, @NonNull GameInputView accountInput,
      @NonNull GameInputView passwordInput, @NonNull ResizeLayout resizeLayout,
      @NonNull ScrollView scrollView, @NonNull ImageView logoImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView forgotText,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.hintText = hintText;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.scrollView = scrollView;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.forgotText = forgotText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, typed as the layout's top container.
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root then gets no parent layout params and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root rather than the parent, which
    // bind needs. The attach step follows by hand and requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(2131427373, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // findViewById searches the root and every descendant. A view of the wrong class fails the
      // cast with ClassCastException, while an absent one breaks out to the error path below.
      id = 2131230790;
      LoginBottomLayout bottomLayout = (LoginBottomLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131230837;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131230838;
      CommonImageView accountIconImage = (CommonImageView) rootView.findViewById(id);
      if (accountIconImage == null) {
        break missingId;
      }

      id = 2131230839;
      GameInputView accountInput = (GameInputView) rootView.findViewById(id);
      if (accountInput == null) {
        break missingId;
      }

      id = 2131230840;
      GameInputView passwordInput = (GameInputView) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131230841;
      ResizeLayout resizeLayout = (ResizeLayout) rootView.findViewById(id);
      if (resizeLayout == null) {
        break missingId;
      }

      id = 2131230842;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131231588;
      ImageView logoImage = (ImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131231589;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231590;
      TextView forgotText = (TextView) rootView.findViewById(id);
      if (forgotText == null) {
        break missingId;
      }

      id = 2131232088;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned non-null. The root is cast to
      // LinearLayout only here, so a root of another type fails after the children were all found.
      return new ActivityAccountLoginBinding((LinearLayout) rootView, bottomLayout, hintText,
          accountIconImage, accountInput, passwordInput, resizeLayout, scrollView, logoImage,
          contentLayout, forgotText, titleBar);
    }
    // For example, if every view through scrollView is found but the logoImage lookup returns
    // null, id still holds that lookup's constant. getResourceName then gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
