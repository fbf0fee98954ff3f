/*
 * Gives typed access to a saved activity post card: title, expandable content, top image, post
 * time, author icon and name, and a time label. bind resolves ten children under the root in a
 * fixed order, casting the root to ConstraintLayout after the fifth, and throws
 * NullPointerException with the resource name of the first id that finds nothing. The cast root is
 * then passed twice to the constructor, as rootView and rootLayout.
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

public final class HolderFavoritePostActivityBinding implements ViewBinding {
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
  public final TextView timeText;

  /**
   * Parameter order here differs from HolderFavoritePostNormalBinding's constructor, where
   * footerInfoLayout, rootLayout and userIcon sit in other places. Follow each constructor's own
   * order when editing a call.
   */
  public HolderFavoritePostActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ExpandableTextView contentText,
      @NonNull CommonImageView topImage, @NonNull LinearLayout operatingLayout,
      @NonNull TextView postTimeText, @NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout footerInfoLayout, @NonNull CommonImageView userIcon,
      @NonNull TextView userName, @NonNull ImageView userVipIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.topImage = topImage;
    this.postTimeText = postTimeText;
    this.userIcon = userIcon;
    this.userName = userName;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Ids 2131231049, 2131231053, 2131231054 and 2131231055 match those
   * HolderCommunityPostActivityBinding reads as content, image, operating layout and bottom tag,
   * and both bindings cast them to the same classes. 2131231059 is read here as a RelativeLayout,
   * while HolderCommunityPostNormalBinding casts it to ConstraintLayout.
   */
  @NonNull
  public static HolderFavoritePostActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131230987;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231049;
      ExpandableTextView contentText = (ExpandableTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131231053;
      CommonImageView topImage = (CommonImageView) rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131231054;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      id = 2131231055;
      TextView postTimeText = (TextView) rootView.findViewById(id);
      if (postTimeText == null) {
        break missingId;
      }

      // Placed after postTimeText, so a wrong root type is reported only if the first five
      // children exist, and before the later children are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131231059;
      RelativeLayout footerInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (footerInfoLayout == null) {
        break missingId;
      }

      id = 2131231065;
      CommonImageView userIcon = (CommonImageView) rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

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

      // This id is read from com.sdk.R rather than written as a literal like the others.
      id = R.id.time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new HolderFavoritePostActivityBinding(rootLayout, titleText, contentText, topImage, operatingLayout, postTimeText, rootLayout, footerInfoLayout, userIcon, userName, userVipIcon, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
