package com.xx.btgame.databinding;

import android.view.View;
import android.widget.ImageView;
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
 * Binds a price post card. likeButton, replyButton, footerInfoLayout and operatingLayout must all
 * be present for bind to succeed, though only the other views are exposed as fields.
 */
public final class HolderCommunityPostVipPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableTextView contentText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonImageView topImage;

  @NonNull
  public final TextView postTimeText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView vipPrivilegeImage;

  @NonNull
  public final TextView vipPriceText;

  public HolderCommunityPostVipPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButton likeButton, @NonNull ReplyButton replyButton,
      @NonNull ExpandableTextView contentText, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerInfoLayout, @NonNull TextView titleText,
      @NonNull CommonImageView topImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView postTimeText, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView vipIcon, @NonNull ImageView vipPrivilegeImage,
      @NonNull TextView vipPriceText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.topImage = topImage;
    this.postTimeText = postTimeText;
    this.rootLayout = rootLayout;
    this.vipIcon = vipIcon;
    this.vipPrivilegeImage = vipPrivilegeImage;
    this.vipPriceText = vipPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HolderCommunityPostVipPriceBinding bind(@NonNull View rootView) {
    // id tracks the last lookup. After a break it names the first missing view in the order below.
    int id;
    missingId: {
      id = 2131231083;
      // A view found under this id but of another class fails the cast with ClassCastException
      // before the null check.
      LikeButton likeButton = (LikeButton) rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = 2131231084;
      ReplyButton replyButton = (ReplyButton) rootView.findViewById(id);
      if (replyButton == null) {
        break missingId;
      }

      id = 2131231085;
      ExpandableTextView contentText = (ExpandableTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131231086;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231087;
      ConstraintLayout footerInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (footerInfoLayout == null) {
        break missingId;
      }

      id = 2131231088;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231089;
      CommonImageView topImage = (CommonImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131231090;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231091;
      TextView postTimeText = (TextView) rootView.findViewById(id);
      if (postTimeText == null) {
        break missingId;
      }

      // The root cast comes before the vip views are looked up. A wrong root type throws here even
      // if a later view is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The vip views are checked after the shared post views. A layout lacking both kinds reports
      // a post view id first.
      id = 2131231487;
      ImageView vipIcon = (ImageView) rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = 2131231488;
      ImageView vipPrivilegeImage = (ImageView) rootView.findViewById(id);
      if (vipPrivilegeImage == null) {
        break missingId;
      }

      id = 2131232131;
      TextView vipPriceText = (TextView) rootView.findViewById(id);
      if (vipPriceText == null) {
        break missingId;
      }

      // rootLayout is passed as both rootView and rootLayout, so getRoot() and the rootLayout
      // field return the same view.
      return new HolderCommunityPostVipPriceBinding(rootLayout, likeButton, replyButton, contentText, contentLayout, footerInfoLayout, titleText, topImage, operatingLayout, postTimeText, rootLayout, vipIcon, vipPrivilegeImage, vipPriceText);
    }
    // id is the one whose lookup returned null. getResourceName throws Resources.NotFoundException
    // if it is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
