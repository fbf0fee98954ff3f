/*
 * Gives typed access to a post card's like and reply buttons, expandable content text, title,
 * image, bottom tag and two inner ConstraintLayouts. bind resolves each child from the supplied
 * root with findViewById in a fixed order. It stops at the first one not found by throwing
 * NullPointerException with that view's resource name. Once all are found, the root itself is cast
 * to ConstraintLayout and the views are passed by position to the constructor, which stores them
 * in final fields that callers read directly.
 */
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
 * Binds a post card whose top-level view is a ConstraintLayout. rootView and communityPostActivityRoot hold the
 * same object, so getRoot() equals communityPostActivityRoot.
 */
public final class HolderCommunityPostActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LikeButton communityCommentLikeBtn;

  @NonNull
  public final ReplyButton communityCommentReplyBtn;

  @NonNull
  public final ExpandableTextView communityPostActivityContent;

  @NonNull
  public final ConstraintLayout communityPostActivityContentBottomRoot;

  @NonNull
  public final ConstraintLayout postBodyLayout;

  @NonNull
  public final TextView communityPostActivityContentTitle;

  @NonNull
  public final CommonImageView communityPostActivityContentImage;

  @NonNull
  public final TextView communityPostActivityContentBottomTag;

  @NonNull
  public final ConstraintLayout communityPostActivityRoot;

  /**
   * Arguments are matched by position, and several share a type.
   * communityPostActivityContentBottomRoot, postBodyLayout and communityPostActivityRoot are all
   * ConstraintLayout, so swapping two of them in a call still compiles but points fields at the
   * wrong views.
   */
  public HolderCommunityPostActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButton communityCommentLikeBtn, @NonNull ReplyButton communityCommentReplyBtn,
      @NonNull ExpandableTextView communityPostActivityContent, @NonNull ConstraintLayout communityPostActivityContentBottomRoot,
      @NonNull ConstraintLayout postBodyLayout, @NonNull TextView communityPostActivityContentTitle,
      @NonNull CommonImageView communityPostActivityContentImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView communityPostActivityContentBottomTag, @NonNull ConstraintLayout communityPostActivityRoot) {
    this.rootView = rootView;
    this.communityCommentLikeBtn = communityCommentLikeBtn;
    this.communityCommentReplyBtn = communityCommentReplyBtn;
    this.communityPostActivityContent = communityPostActivityContent;
    this.communityPostActivityContentBottomRoot = communityPostActivityContentBottomRoot;
    this.postBodyLayout = postBodyLayout;
    this.communityPostActivityContentTitle = communityPostActivityContentTitle;
    this.communityPostActivityContentImage = communityPostActivityContentImage;
    this.communityPostActivityContentBottomTag = communityPostActivityContentBottomTag;
    this.communityPostActivityRoot = communityPostActivityRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * rootView must be, or contain, every listed id, since findViewById also checks the root itself.
   * Several ids recur in HolderFavoritePostActivityBinding: 2131231049, 2131231053, 2131231054 and
   * 2131231055 are read there as contentText, topImage, operatingLayout and postTimeText.
   */
  @NonNull
  public static HolderCommunityPostActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231044;
      LikeButton communityCommentLikeBtn = (LikeButton) rootView.findViewById(id);
      if (communityCommentLikeBtn == null) {
        break missingId;
      }

      id = 2131231045;
      ReplyButton communityCommentReplyBtn = (ReplyButton) rootView.findViewById(id);
      if (communityCommentReplyBtn == null) {
        break missingId;
      }

      id = 2131231049;
      // Each cast assumes the layout declares the view with this class or a subclass. A different
      // class fails with ClassCastException rather than with the missing-view message.
      ExpandableTextView communityPostActivityContent = (ExpandableTextView) rootView.findViewById(id);
      if (communityPostActivityContent == null) {
        break missingId;
      }

      id = 2131231050;
      ConstraintLayout communityPostActivityContentBottomRoot = (ConstraintLayout) rootView.findViewById(id);
      if (communityPostActivityContentBottomRoot == null) {
        break missingId;
      }

      id = 2131231051;
      ConstraintLayout postBodyLayout = (ConstraintLayout) rootView.findViewById(id);
      if (postBodyLayout == null) {
        break missingId;
      }

      id = 2131231052;
      TextView communityPostActivityContentTitle = (TextView) rootView.findViewById(id);
      if (communityPostActivityContentTitle == null) {
        break missingId;
      }

      id = 2131231053;
      CommonImageView communityPostActivityContentImage = (CommonImageView) rootView.findViewById(id);
      if (communityPostActivityContentImage == null) {
        break missingId;
      }

      id = 2131231054;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231055;
      TextView communityPostActivityContentBottomTag = (TextView) rootView.findViewById(id);
      if (communityPostActivityContentBottomTag == null) {
        break missingId;
      }

      // Done after all nine lookups, so a missing child is reported before a root that is not a
      // ConstraintLayout fails this cast.
      ConstraintLayout communityPostActivityRoot = (ConstraintLayout) rootView;

      return new HolderCommunityPostActivityBinding((ConstraintLayout) rootView, communityCommentLikeBtn, communityCommentReplyBtn, communityPostActivityContent, communityPostActivityContentBottomRoot, postBodyLayout, communityPostActivityContentTitle, communityPostActivityContentImage, operatingLayout, communityPostActivityContentBottomTag, communityPostActivityRoot);
    }
    // id still holds the value set just before the failed lookup. For example, a missing title
    // leaves 2131231052, and getResourceName turns that into the name shown in the message. An id
    // with no resource entry would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
