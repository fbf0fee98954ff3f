/*
 * Gives typed access to a saved regular post card: title, expandable content, top image, post
 * time, author icon, name and VIP icon, and a time label. bind looks up ten children in a fixed
 * order, casting the root to ConstraintLayout after userIcon, and throws NullPointerException
 * naming the first id with no match. The root goes to the constructor twice, as rootView and
 * rootLayout, so getRoot returns the cast root.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.ExpandableTextView;
import com.sdk.R;

public final class HolderFavoritePostNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ExpandableTextView contentText;

  @NonNull
  public final CommonImageView topImage;

  @NonNull
  public final TextView postTimeText;

  @NonNull
  public final CommonImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userVipIcon;

  @NonNull
  public final TextView timeText;

  /**
   * Here footerInfoLayout comes before topImage and userIcon before rootLayout, unlike
   * HolderFavoritePostActivityBinding, and the call in bind must follow this order.
   */
  public HolderFavoritePostNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ExpandableTextView contentText,
      @NonNull RelativeLayout footerInfoLayout, @NonNull CommonImageView topImage,
      @NonNull LinearLayout operatingLayout, @NonNull TextView postTimeText,
      @NonNull CommonImageView userIcon, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView userName, @NonNull ImageView userVipIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.topImage = topImage;
    this.postTimeText = postTimeText;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userVipIcon = userVipIcon;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Ids 2131231057, 2131231061, 2131231062 and 2131231063 are the ones
   * HolderCommunityPostNormalBinding reads as content, image, operating layout and bottom tag.
   * 2131230987, 2131231065, 2131231308 and 2131231839 are shared with
   * HolderFavoritePostActivityBinding.
   */
  @NonNull
  public static HolderFavoritePostNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131230987;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231057;
      ExpandableTextView contentText = (ExpandableTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131231059;
      // Cast to RelativeLayout here, while HolderCommunityPostNormalBinding casts the same id to
      // ConstraintLayout, so one view with this id cannot satisfy both bindings.
      RelativeLayout footerInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (footerInfoLayout == null) {
        break missingId;
      }

      id = 2131231061;
      CommonImageView topImage = (CommonImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131231062;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231063;
      TextView postTimeText = (TextView) rootView.findViewById(id);
      if (postTimeText == null) {
        break missingId;
      }

      id = 2131231065;
      CommonImageView userIcon = (CommonImageView) rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // The cast follows the seven lookups before it, so a wrong root type surfaces only once
      // those views are found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131231308;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = 2131231839;
      ImageView userVipIcon = (ImageView) rootView.findViewById(id);
      if (userVipIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new HolderFavoritePostNormalBinding(rootLayout, titleText, contentText, footerInfoLayout, topImage, operatingLayout, postTimeText, userIcon, rootLayout, userName, userVipIcon, timeText);
    }
    // For example, if userVipIcon is missing, id holds 2131231839 and the message carries that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
