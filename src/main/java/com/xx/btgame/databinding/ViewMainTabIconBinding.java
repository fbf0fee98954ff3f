/*
 * Binds a FrameLayout-rooted tab item holding two TextViews, exposed as label and badge. inflate
 * produces the view from a fixed layout and hands it to bind, which requires both children and
 * otherwise throws NullPointerException with the missing one's resource name.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewMainTabIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView badge;

  public ViewMainTabIconBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
      @NonNull TextView label, @NonNull TextView badge) {
    this.rootView = rootView;
    this.label = label;
    this.badge = badge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true, so the view is added
    // exactly once, by the addView call below.
    View root = inflater.inflate(2131427678, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups; the same root object fills both root-typed constructor arguments
      // and is what getRoot returns.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = 2131231594;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The badge is looked up only after the label succeeds, so if both are absent the label's ID
      // is reported.
      id = 2131231595;
      TextView badge = (TextView) rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      return new ViewMainTabIconBinding(rootView_, rootView_, label, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
