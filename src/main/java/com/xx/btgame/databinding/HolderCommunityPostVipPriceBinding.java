/*
 * Gives typed access to a VIP price post card: expandable content, content layout, top bar title,
 * badge and icon images, arrow, bottom tag and content title. bind looks up twelve child ids in a
 * fixed order and throws NullPointerException naming the first one that is missing. Unlike
 * HolderCommunityPostActivityBinding and HolderCommunityPostNormalBinding, it casts the root to
 * ConstraintLayout partway through, after the bottom tag and before the icon image. The
 * constructor takes the views by position and stores them in final fields that callers read
 * directly.
 */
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

public final class HolderCommunityPostVipPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableTextView communityPostVipPriceContent;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvCommunityPostVipPriceTopBarTitle;

  @NonNull
  public final CommonImageView badgeImage;

  @NonNull
  public final TextView communityPostVipPriceContentBottomTag;

  @NonNull
  public final ConstraintLayout communityPostVipPriceRoot;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView communityPostVipPriceContentTitle;

  /**
   * Several ConstraintLayout, ImageView and TextView parameters share a type, such as iconImage
   * and arrowImage. The call in bind must keep this exact order, or the fields will point at the
   * wrong views without any compile error.
   */
  public HolderCommunityPostVipPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeButton likeButton, @NonNull ReplyButton replyButton,
      @NonNull ExpandableTextView communityPostVipPriceContent, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerInfoLayout, @NonNull TextView tvCommunityPostVipPriceTopBarTitle,
      @NonNull CommonImageView badgeImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView communityPostVipPriceContentBottomTag, @NonNull ConstraintLayout communityPostVipPriceRoot,
      @NonNull ImageView iconImage, @NonNull ImageView arrowImage,
      @NonNull TextView communityPostVipPriceContentTitle) {
    this.rootView = rootView;
    this.communityPostVipPriceContent = communityPostVipPriceContent;
    this.contentLayout = contentLayout;
    this.tvCommunityPostVipPriceTopBarTitle = tvCommunityPostVipPriceTopBarTitle;
    this.badgeImage = badgeImage;
    this.communityPostVipPriceContentBottomTag = communityPostVipPriceContentBottomTag;
    this.communityPostVipPriceRoot = communityPostVipPriceRoot;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.communityPostVipPriceContentTitle = communityPostVipPriceContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Ids 2131231083 to 2131231091 are read in ascending order, then 2131231487, 2131231488 and
   * 2131232131. If, say, badgeImage is absent, id is 2131231089 when the block is left, so the
   * message names that resource.
   */
  @NonNull
  public static HolderCommunityPostVipPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231083;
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
      ExpandableTextView communityPostVipPriceContent = (ExpandableTextView) rootView.findViewById(id);
      if (communityPostVipPriceContent == null) {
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
      TextView tvCommunityPostVipPriceTopBarTitle = (TextView) rootView.findViewById(id);
      if (tvCommunityPostVipPriceTopBarTitle == null) {
        break missingId;
      }

      id = 2131231089;
      CommonImageView badgeImage = (CommonImageView) rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131231090;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231091;
      TextView communityPostVipPriceContentBottomTag = (TextView) rootView.findViewById(id);
      if (communityPostVipPriceContentBottomTag == null) {
        break missingId;
      }

      // Because this cast sits between lookups, a root that is not a ConstraintLayout throws
      // ClassCastException here once the nine earlier views are found. A missing iconImage,
      // arrowImage or content title is then never reported.
      ConstraintLayout communityPostVipPriceRoot = (ConstraintLayout) rootView;

      id = 2131231487;
      // A view declared as ImageView or a subclass passes this cast. Any other class throws
      // ClassCastException rather than the missing-view message.
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131231488;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131232131;
      TextView communityPostVipPriceContentTitle = (TextView) rootView.findViewById(id);
      if (communityPostVipPriceContentTitle == null) {
        break missingId;
      }

      // communityPostVipPriceRoot is passed as both rootView and communityPostVipPriceRoot, so getRoot() and the communityPostVipPriceRoot
      // field return the same view.
      return new HolderCommunityPostVipPriceBinding(communityPostVipPriceRoot, likeButton, replyButton, communityPostVipPriceContent, contentLayout, footerInfoLayout, tvCommunityPostVipPriceTopBarTitle, badgeImage, operatingLayout, communityPostVipPriceContentBottomTag, communityPostVipPriceRoot, iconImage, arrowImage, communityPostVipPriceContentTitle);
    }
    // If id has no resource entry, getResourceName throws Resources.NotFoundException instead of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
