/*
 * Binds the app's title bar under a RelativeLayout root: a background view, a left image and text,
 * a middle title, a right container, a right text, two right images and an unread count. bind
 * looks up the nine children in field order and builds the binding only when every one exists;
 * otherwise it throws a NullPointerException naming the first missing id. inflate is the usual
 * entry, building widget_titlebar and passing its root to bind.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class WidgetTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View, so a view of any type with id title_bar_background satisfies the lookup.
   */
  @NonNull
  public final View titleBarBackground;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView midTitle;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ImageView rightImg2;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView titleBarUnreadCount;

  private WidgetTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull View titleBarBackground, @NonNull ImageView leftImg, @NonNull TextView leftText, @NonNull TextView midTitle, @NonNull LinearLayout rightContainer, @NonNull TextView rightText, @NonNull ImageView rightImg2, @NonNull ImageView rightImg, @NonNull TextView titleBarUnreadCount) {
    this.rootView = rootView;
    this.titleBarBackground = titleBarBackground;
    this.leftImg = leftImg;
    this.leftText = leftText;
    this.midTitle = midTitle;
    this.rightContainer = rightContainer;
    this.rightText = rightText;
    this.rightImg2 = rightImg2;
    this.rightImg = rightImg;
    this.titleBarUnreadCount = titleBarUnreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching happens by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still set to the child being searched, so exactly
    // one id is reported even when several are absent. For example, a layout missing both right
    // images reports title_bar_right_img2, because it is checked before title_bar_right_img.
    missingId: {
      id = R.id.title_bar_background;
      View titleBarBackground = rootView.findViewById(id);
      if (titleBarBackground == null) {
        break missingId;
      }

      id = R.id.title_bar_left_img;
      ImageView leftImg = rootView.findViewById(id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.title_bar_left_text;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.title_bar_mid_title;
      TextView midTitle = rootView.findViewById(id);
      if (midTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.title_bar_right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title_bar_right_img2;
      ImageView rightImg2 = rootView.findViewById(id);
      if (rightImg2 == null) {
        break missingId;
      }

      id = R.id.title_bar_right_img;
      ImageView rightImg = rootView.findViewById(id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.title_bar_unread_count;
      TextView titleBarUnreadCount = rootView.findViewById(id);
      if (titleBarUnreadCount == null) {
        break missingId;
      }

      // The root cast comes last, after all nine lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new WidgetTitlebarBinding((RelativeLayout) rootView, titleBarBackground, leftImg, leftText, midTitle, rightContainer, rightText, rightImg2, rightImg, titleBarUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
