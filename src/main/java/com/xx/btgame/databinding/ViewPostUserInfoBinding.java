/*
 * Binds a ConstraintLayout-rooted user header for a post: nickname, avatar, time, VIP icon, an
 * info container, and a tag with its text. inflate builds the tree from a fixed layout and passes
 * it to bind, which finds each child by ID in order and throws NullPointerException naming the
 * first absent one. The constructor stores every view it receives, so an instance bind returns
 * holds only non-null views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;

public final class ViewPostUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CommonImageView avatar;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ConstraintLayout userInfoContainer;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagText;

  public ViewPostUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nickname,
      @NonNull CommonImageView avatar, @NonNull TextView time, @NonNull ImageView vipIcon,
      @NonNull ConstraintLayout userInfoContainer, @NonNull ConstraintLayout actionContainer,
      @NonNull LinearLayout tagLayout, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.nickname = nickname;
    this.avatar = avatar;
    this.time = time;
    this.vipIcon = vipIcon;
    this.userInfoContainer = userInfoContainer;
    this.actionContainer = actionContainer;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427680, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPostUserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231046;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = 2131231047;
      // The avatar is cast to CommonImageView, so the layout must declare that type, or a
      // subclass, under this ID or the cast throws ClassCastException.
      CommonImageView avatar = (CommonImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131231048;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = 2131231481;
      ImageView vipIcon = (ImageView) rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = 2131231528;
      ConstraintLayout userInfoContainer = (ConstraintLayout) rootView.findViewById(id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // actionContainer is not looked up by ID: it is the root view itself, so it and rootView
      // refer to the same object and no missing-ID error can arise for it.
      ConstraintLayout actionContainer = (ConstraintLayout) rootView;

      id = 2131232126;
      LinearLayout tagLayout = (LinearLayout) rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      // Tag layout and tag text are checked last; a layout without them fails here only after the
      // five earlier children pass.
      id = 2131232127;
      TextView tagText = (TextView) rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      return new ViewPostUserInfoBinding((ConstraintLayout) rootView, nickname, avatar, time,
          vipIcon, userInfoContainer, actionContainer, tagLayout, tagText);
    }
    // id still holds the last ID assigned before the break, for example the time view's ID when
    // only that lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
