/*
 * inflate builds widget_like_button, adds it to parent only when asked, and passes the root to
 * bind. bind finds like_icon, then like_num, and returns the binding only if both exist. Otherwise
 * a NullPointerException reports the first one missing by resource name, and the root must be a
 * LinearLayout for the final cast to succeed.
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

import com.xx.btgame.R;

/** Binding of widget_like_button: the like icon and the like count beside it. */
public final class WidgetLikeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNum;

  private WidgetLikeButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView likeIcon,
      @NonNull TextView likeNum) {
    this.rootView = rootView;
    this.likeIcon = likeIcon;
    this.likeNum = likeNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does that instead, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.widget_like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLikeButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the message: when both views are absent, only like_icon is named.
    missingId: {
      id = R.id.like_icon;
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      return new WidgetLikeButtonBinding((LinearLayout) rootView, likeIcon, likeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
