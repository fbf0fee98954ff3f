/*
 * Binds a FrameLayout-rooted error view with two TextViews, message and action. inflate builds the
 * tree from a fixed layout and calls bind, which finds both children and throws
 * NullPointerException naming the first missing ID.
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

import com.bun.miitmdid.R;

public final class ViewVideoErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView action;

  public ViewVideoErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView message,
      @NonNull TextView action) {
    this.rootView = rootView;
    this.message = message;
    this.action = action;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427690, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID comes from an R class imported from another package rather than from a literal, so
      // the layout's message view must carry the value that constant holds.
      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = 2131232010;
      TextView action = (TextView) rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      return new ViewVideoErrorBinding((FrameLayout) rootView, message, action);
    }
    // getResourceName turns the failed ID into its resource name for the message; if the message
    // view is missing, its ID is reported before action is ever looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
