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

/**
 * Binds a post card whose top-level view is a ConstraintLayout. rootView and rootLayout hold the
 * same object, so getRoot() equals rootLayout.
 */
public final class HolderCommunityPostActivityBinding implements ViewBinding {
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
  public final ConstraintLayout rootLayout;

  public HolderCommunityPostActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButton likeButton, @NonNull ReplyButton replyButton,
      @NonNull ExpandableTextView contentText, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerInfoLayout, @NonNull TextView titleText,
      @NonNull CommonImageView topImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView postTimeText, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.replyButton = replyButton;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.footerInfoLayout = footerInfoLayout;
    this.titleText = titleText;
    this.topImage = topImage;
    this.postTimeText = postTimeText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HolderCommunityPostActivityBinding bind(@NonNull View rootView) {
    // Views are looked up in this order and the first one absent ends the search. Reordering the
    // lookups changes which id the error names when several are missing.
    int id;
    missingId: {
      id = 2131231044;
      // If a view exists under this id but has another class, the cast throws ClassCastException
      // instead of the NullPointerException below.
      LikeButton likeButton = (LikeButton) rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = 2131231045;
      ReplyButton replyButton = (ReplyButton) rootView.findViewById(id);
      if (replyButton == null) {
        break missingId;
      }

      id = 2131231049;
      ExpandableTextView contentText = (ExpandableTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131231050;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231051;
      ConstraintLayout footerInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (footerInfoLayout == null) {
        break missingId;
      }

      id = 2131231052;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231053;
      CommonImageView topImage = (CommonImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131231054;
      // operatingLayout must be present or bind fails, even though it is not exposed as a field.
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231055;
      TextView postTimeText = (TextView) rootView.findViewById(id);
      if (postTimeText == null) {
        break missingId;
      }

      // Nothing in the tree is searched for here. The layout's own top-level element must itself
      // be a ConstraintLayout, or the cast throws.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new HolderCommunityPostActivityBinding((ConstraintLayout) rootView, likeButton, replyButton, contentText, contentLayout, footerInfoLayout, titleText, topImage, operatingLayout, postTimeText, rootLayout);
    }
    // id here is the one whose lookup returned null. Its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
