/*
 * Ties one inflated layout, rooted at a LinearLayout, to typed fields. inflate builds it from a
 * fixed layout resource and forwards the root to bind. bind checks seven children by id in order
 * and then calls the constructor. The first absent child aborts with a NullPointerException naming
 * its resource, so bind never returns a binding built from an incomplete tree.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final CommonTitleBar titleBar;

  public ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull ImageView iconBackImage, @NonNull ImageView iconImage, @NonNull TextView statusText,
      @NonNull TextView descriptionText, @NonNull TextView actionText,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.statusText = statusText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's root instead of the parent.
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(2131427376, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Only the first null lookup is reported, even if later views are also absent. A view of
      // another class fails the cast instead.
      id = 2131230929;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131230930;
      ImageView iconBackImage = (ImageView) rootView.findViewById(id);
      if (iconBackImage == null) {
        break missingId;
      }

      id = 2131230931;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131230932;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131230933;
      TextView descriptionText = (TextView) rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131230934;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131230935;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityAuthBinding((LinearLayout) rootView, nameText, iconBackImage, iconImage,
          statusText, descriptionText, actionText, titleBar);
    }
    // id still holds the constant of the lookup that failed, and getResourceName turns it into
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
