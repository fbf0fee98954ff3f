/*
 * Binds the activity_phone_bind layout: a linear root with two label TextViews, two GameInputView
 * inputs, two action TextViews and a title bar. inflate creates the tree and passes its root to
 * bind. bind looks up the seven children in a fixed order, stops at the first one that is absent
 * and throws with its resource name; only when all are found does it construct the binding.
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

public final class ActivityPhoneBindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final GameInputView phoneInput;

  @NonNull
  public final GameInputView codeInput;

  @NonNull
  public final TextView actionOne;

  @NonNull
  public final TextView actionTwo;

  @NonNull
  public final CommonTitleBar titleBar;

  public ActivityPhoneBindBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull GameInputView phoneInput,
      @NonNull GameInputView codeInput, @NonNull TextView actionOne, @NonNull TextView actionTwo,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. Attaching is done separately, so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_phone_bind, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBindBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a break occurs it holds the ID that could not be found.
    int id;
    // The return at the end of this block runs only if all seven lookups succeed. Any null jumps
    // straight to the throw after the block.
    missingId: {
      // The sequence runs labels, inputs, actions, then title bar. When several views are missing,
      // only the earliest in this sequence appears in the error.
      id = R.id.phone_bind_label_one;
      TextView labelOne = (TextView) rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.phone_bind_label_two;
      TextView labelTwo = (TextView) rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.phone_input;
      GameInputView phoneInput = (GameInputView) rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      GameInputView codeInput = (GameInputView) rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.action_one;
      // The action views are cast to TextView, so a view with this ID of an unrelated class throws
      // ClassCastException.
      TextView actionOne = (TextView) rootView.findViewById(id);
      if (actionOne == null) {
        break missingId;
      }

      id = R.id.action_two;
      TextView actionTwo = (TextView) rootView.findViewById(id);
      if (actionTwo == null) {
        break missingId;
      }

      id = R.id.phone_bind_title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ActivityPhoneBindBinding((LinearLayout) rootView, labelOne, labelTwo, phoneInput,
          codeInput, actionOne, actionTwo, titleBar);
    }
    // Example: if only action_two is missing, id holds R.id.action_two here and the message ends
    // with a name of the form package:id/action_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
