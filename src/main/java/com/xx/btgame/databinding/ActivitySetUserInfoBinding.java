/*
 * Binds the set-user-info layout to typed fields: a nickname text, an avatar image in a frame, an
 * arrow image, a signature input, a gender row with its text and a title bar. inflate inflates the
 * layout and passes the root to bind, which looks up each child by id in a fixed order. bind
 * throws with the resource name of the first id it cannot find. contentLayout is not looked up: it
 * is the root itself, so contentLayout and rootView hold the same view.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.GameInputView;

/**
 * Every field is final and assigned in the constructor; rootView and contentLayout are the same
 * object when created through bind.
 */
public final class ActivitySetUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final CommonImageView avatarImage;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final GameInputView signatureInput;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final LinearLayout contentLayout;

  public ActivitySetUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nicknameText, @NonNull CommonImageView avatarImage,
      @NonNull FrameLayout avatarContainer, @NonNull ImageView arrowImage,
      @NonNull GameInputView signatureInput, @NonNull LinearLayout genderLayout,
      @NonNull TextView genderText, @NonNull CommonTitleBar titleBar,
      @NonNull LinearLayout contentLayout) {
    // contentLayout is assigned from its own argument, which bind sets to the same view as
    // rootView.
    this.rootView = rootView;
    this.nicknameText = nicknameText;
    this.avatarImage = avatarImage;
    this.avatarContainer = avatarContainer;
    this.arrowImage = arrowImage;
    this.signatureInput = signatureInput;
    this.genderLayout = genderLayout;
    this.genderText = genderText;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached binding; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so root stays the layout's top view for bind to search.
    View root = inflater.inflate(2131427407, parent, false);
    // A non-null parent is required here, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUserInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block; the return inside it runs only when all eight
    // views are found.
    missingId: {
      // Lookups run in this fixed order, which decides the id named when several views are absent.
      id = 2131230882;
      TextView nicknameText = (TextView) rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = 2131230883;
      CommonImageView avatarImage = (CommonImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131230884;
      FrameLayout avatarContainer = (FrameLayout) rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = 2131230885;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131230886;
      GameInputView signatureInput = (GameInputView) rootView.findViewById(id);
      if (signatureInput == null) {
        break missingId;
      }

      id = 2131230887;
      LinearLayout genderLayout = (LinearLayout) rootView.findViewById(id);
      if (genderLayout == null) {
        break missingId;
      }

      id = 2131230888;
      TextView genderText = (TextView) rootView.findViewById(id);
      if (genderText == null) {
        break missingId;
      }

      id = 2131230889;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step cannot trigger the missing-view error;
      // a non-LinearLayout root throws a ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The root is cast a second time here; both casts give the same object.
      return new ActivitySetUserInfoBinding((LinearLayout) rootView, nicknameText, avatarImage,
          avatarContainer, arrowImage, signatureInput, genderLayout, genderText, titleBar,
          contentLayout);
    }
    // id still holds the lookup that returned null; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
