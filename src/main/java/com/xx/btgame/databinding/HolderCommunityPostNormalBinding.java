package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.ExpandableTextView;
import com.xx.btgame.module.common.view.widget.LikeButton;
import com.xx.btgame.module.common.view.widget.ReplyButton;
import com.xx.btgame.module.community.view.PostUserInfoView;

/**
 * Same shape as HolderCommunityPostActivityBinding plus userInfoView. likeButton and replyButton
 * use the same ids as that binding; every other view uses its own id.
 */
public final class HolderCommunityPostNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final ReplyButton replyButton;

  @NonNull
  public final ExpandableTextView contentText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerInfoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonImageView topImage;

  @NonNull
  public final TextView postTimeText;

  @NonNull
  public final PostUserInfoView userInfoView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public HolderCommunityPostNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButton likeButton, @NonNull ReplyButton replyButton,
      @NonNull ExpandableTextView contentText, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerInfoLayout, @NonNull TextView titleText,
      @NonNull CommonImageView topImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView postTimeText, @NonNull PostUserInfoView userInfoView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.replyButton = replyButton;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.footerInfoLayout = footerInfoLayout;
    this.titleText = titleText;
    this.topImage = topImage;
    this.postTimeText = postTimeText;
    this.userInfoView = userInfoView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HolderCommunityPostNormalBinding bind(@NonNull View rootView) {
    // id always holds the id last passed to findViewById. The failure path below depends on that
    // to name the missing view.
    int id;
    missingId: {
      id = 2131231044;
      LikeButton likeButton = (LikeButton) rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = 2131231045;
      ReplyButton replyButton = (ReplyButton) rootView.findViewById(id);
      if (replyButton == null) {
        break missingId;
      }

      id = 2131231057;
      // A view under this id whose class differs from the cast type throws ClassCastException, not
      // the missing-view error.
      ExpandableTextView contentText = (ExpandableTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131231058;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231059;
      ConstraintLayout footerInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (footerInfoLayout == null) {
        break missingId;
      }

      id = 2131231060;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231061;
      CommonImageView topImage = (CommonImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131231062;
      // operatingLayout is required for bind to succeed, even though it is not exposed as a field.
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231063;
      TextView postTimeText = (TextView) rootView.findViewById(id);
      if (postTimeText == null) {
        break missingId;
      }

      id = 2131231064;
      // userInfoView is looked up last. If it and an earlier view are both missing, only the
      // earlier id is reported.
      PostUserInfoView userInfoView = (PostUserInfoView) rootView.findViewById(id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root is cast rather than found by id. A top-level view of another type fails here with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new HolderCommunityPostNormalBinding((ConstraintLayout) rootView, likeButton, replyButton, contentText, contentLayout, footerInfoLayout, titleText, topImage, operatingLayout, postTimeText, userInfoView, rootLayout);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException for an id
    // that is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
