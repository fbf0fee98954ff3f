/*
 * Gives typed access to a regular community post card: like and reply buttons, expandable content,
 * title, image, bottom tag, a user info header and two inner ConstraintLayouts. bind walks ten ids
 * under the given root in a fixed order and leaves at the first null with a NullPointerException
 * that names that id. Only after that does it cast the root to ConstraintLayout. The found views
 * go by position into the constructor, whose final fields callers read directly, and getRoot and
 * communityPostNormalRoot return the same root object.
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
import com.xx.btgame.module.community.view.PostUserInfoView;

/**
 * Same shape as HolderCommunityPostActivityBinding plus userInfoView. communityCommentLikeBtn and communityCommentReplyBtn
 * use the same ids as that binding; every other view uses its own id.
 */
public final class HolderCommunityPostNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LikeButton communityCommentLikeBtn;

  @NonNull
  public final ReplyButton communityCommentReplyBtn;

  @NonNull
  public final ExpandableTextView communityPostCommentContent;

  @NonNull
  public final ConstraintLayout communityPostCommentContentBottomRoot;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView communityPostCommentContentTitle;

  @NonNull
  public final CommonImageView communityPostCommentContentImage;

  @NonNull
  public final TextView communityPostCommentContentBottomTag;

  @NonNull
  public final PostUserInfoView userInfoView;

  @NonNull
  public final ConstraintLayout communityPostNormalRoot;

  /**
   * Parameter order must match the call in bind. communityPostCommentContentBottomRoot, bodyLayout
   * and communityPostNormalRoot share the ConstraintLayout type, so a swap would compile and bind
   * the wrong views.
   */
  public HolderCommunityPostNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButton communityCommentLikeBtn, @NonNull ReplyButton communityCommentReplyBtn,
      @NonNull ExpandableTextView communityPostCommentContent, @NonNull ConstraintLayout communityPostCommentContentBottomRoot,
      @NonNull ConstraintLayout bodyLayout, @NonNull TextView communityPostCommentContentTitle,
      @NonNull CommonImageView communityPostCommentContentImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView communityPostCommentContentBottomTag, @NonNull PostUserInfoView userInfoView,
      @NonNull ConstraintLayout communityPostNormalRoot) {
    this.rootView = rootView;
    this.communityCommentLikeBtn = communityCommentLikeBtn;
    this.communityCommentReplyBtn = communityCommentReplyBtn;
    this.communityPostCommentContent = communityPostCommentContent;
    this.communityPostCommentContentBottomRoot = communityPostCommentContentBottomRoot;
    this.bodyLayout = bodyLayout;
    this.communityPostCommentContentTitle = communityPostCommentContentTitle;
    this.communityPostCommentContentImage = communityPostCommentContentImage;
    this.communityPostCommentContentBottomTag = communityPostCommentContentBottomTag;
    this.userInfoView = userInfoView;
    this.communityPostNormalRoot = communityPostNormalRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Several ids here are also read by HolderFavoritePostNormalBinding in other roles: 2131231057
   * as contentText, 2131231061 as topImage and 2131231063 as postTimeText. 2131231059 is cast here
   * to ConstraintLayout but there to RelativeLayout, so a layout can satisfy at most one of the
   * two bindings for that id, and the other fails with ClassCastException.
   */
  @NonNull
  public static HolderCommunityPostNormalBinding bind(@NonNull View rootView) {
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

      id = 2131231057;
      ExpandableTextView communityPostCommentContent = (ExpandableTextView) rootView.findViewById(id);
      if (communityPostCommentContent == null) {
        break missingId;
      }

      id = 2131231058;
      ConstraintLayout communityPostCommentContentBottomRoot = (ConstraintLayout) rootView.findViewById(id);
      if (communityPostCommentContentBottomRoot == null) {
        break missingId;
      }

      id = 2131231059;
      // bodyLayout is found by id, not by position, so moving it in the layout hierarchy does not
      // affect the binding as long as it stays under rootView.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131231060;
      TextView communityPostCommentContentTitle = (TextView) rootView.findViewById(id);
      if (communityPostCommentContentTitle == null) {
        break missingId;
      }

      id = 2131231061;
      CommonImageView communityPostCommentContentImage = (CommonImageView) rootView.findViewById(id);
      if (communityPostCommentContentImage == null) {
        break missingId;
      }

      id = 2131231062;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231063;
      TextView communityPostCommentContentBottomTag = (TextView) rootView.findViewById(id);
      if (communityPostCommentContentBottomTag == null) {
        break missingId;
      }

      // userInfoView is the last lookup and the one view this binding adds over
      // HolderCommunityPostActivityBinding. A layout lacking it fails here after all nine earlier
      // views were found.
      id = 2131231064;
      PostUserInfoView userInfoView = (PostUserInfoView) rootView.findViewById(id);
      if (userInfoView == null) {
        break missingId;
      }

      // The cast comes after every lookup, so missing children are reported first. A root that is
      // not a ConstraintLayout then throws ClassCastException.
      ConstraintLayout communityPostNormalRoot = (ConstraintLayout) rootView;

      return new HolderCommunityPostNormalBinding((ConstraintLayout) rootView, communityCommentLikeBtn, communityCommentReplyBtn, communityPostCommentContent, communityPostCommentContentBottomRoot, bodyLayout, communityPostCommentContentTitle, communityPostCommentContentImage, operatingLayout, communityPostCommentContentBottomTag, userInfoView, communityPostNormalRoot);
    }
    // For example, if bodyLayout is missing, id is 2131231059 here, and the message carries the
    // name getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
