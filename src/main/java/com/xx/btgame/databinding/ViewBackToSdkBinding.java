/*
 * Binds an already-inflated tree whose IDs come from com.sdk.R, not this app's R class. There is
 * no inflate here, so callers must inflate the matching layout themselves and hand its root to
 * bind. bind resolves the text, an icon and a close icon in that order. It throws a
 * NullPointerException naming the first absent ID, or returns the binding with the root cast to
 * LinearLayout.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sdk.R;

public final class ViewBackToSdkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView closeIcon;

  public ViewBackToSdkBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ImageView iconView, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.textView = textView;
    this.iconView = iconView;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackToSdkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ID constants resolve through com.sdk.R, so the view tree must be built from resources
      // that use those same IDs.
      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // The view under the ID named icon is stored as closeIcon. It is a separate view from the
      // one under icon_view.
      id = R.id.icon;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens after all three lookups pass.
      return new ViewBackToSdkBinding((LinearLayout) rootView, textView, iconView, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
