/*
 * Binds the forgot-password screen's inflated layout to typed references for two input views, two
 * text views and a title bar. inflate reads the layout and passes its root to bind. bind checks
 * the five ids in order and throws with the first missing view's resource name. Only when all five
 * are found is the binding built.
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

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GameInputView accountEdittext;

  @NonNull
  public final GameInputView addText;

  @NonNull
  public final TextView alertText1;

  @NonNull
  public final TextView goLoginTv;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Parameters follow bind's lookup order, so alertText1 comes before accountEdittext even though
   * the fields are declared the other way round.
   */
  public ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertText1, @NonNull GameInputView accountEdittext,
      @NonNull GameInputView addText, @NonNull TextView goLoginTv,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.alertText1 = alertText1;
    this.accountEdittext = accountEdittext;
    this.addText = addText;
    this.goLoginTv = goLoginTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step.
    View root = inflater.inflate(2131427383, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Every view is required; the id of the first missing one is reported.
    int id;
    // A null lookup breaks here with id naming that view; a missing goLoginTv, for example, leaves
    // id at its fourth assignment when control reaches the throw.
    missingId: {
      id = 2131230826;
      TextView alertText1 = rootView.findViewById(id);
      if (alertText1 == null) {
        break missingId;
      }

      id = 2131230827;
      GameInputView accountEdittext = rootView.findViewById(id);
      if (accountEdittext == null) {
        break missingId;
      }

      id = 2131230828;
      GameInputView addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      id = 2131230829;
      TextView goLoginTv = rootView.findViewById(id);
      if (goLoginTv == null) {
        break missingId;
      }

      id = 2131230830;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException follows
      // after every lookup has passed.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, alertText1,
          accountEdittext, addText, goLoginTv, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
