/*
 * Binds a row with an icon, a title, a next arrow, an avatar, a message text and a divider under
 * one RelativeLayout. inflate builds widget_text_indicate_view and hands it to bind, which checks
 * the six children in that order and throws a NullPointerException naming the first id it cannot
 * find. The root appears twice in the result: as the private rootView returned by getRoot, and as
 * the public rootLayout.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

public final class WidgetTextIndicateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final CommonImageView avatarView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View dividerView;

  private WidgetTextIndicateViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull ImageView nextArrow, @NonNull CommonImageView avatarView, @NonNull TextView messageText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.nextArrow = nextArrow;
    this.avatarView = avatarView;
    this.messageText = messageText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextIndicateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand below, so a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_text_indicate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTextIndicateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootLayout is the root itself, taken before any lookup. A root that is not a
      // RelativeLayout therefore throws ClassCastException here rather than the missing-view
      // error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.text_indicate_icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text_indicate_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_indicate_next_arrow;
      ImageView nextArrow = rootView.findViewById(id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.text_indicate_avatar;
      // The result is cast on assignment, so a view with this id but of another class fails with
      // ClassCastException instead of reaching the null check.
      CommonImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.text_indicate_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_indicate_divider;
      // Typed as a plain View, so the divider can be any kind of view as long as its id is
      // present.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new WidgetTextIndicateViewBinding((RelativeLayout) rootView, rootLayout, iconView, titleText, nextArrow, avatarView, messageText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
