/*
 * Binds a post item whose ConstraintLayout root must provide ten child views. These are a cover
 * image, an expandable description, a quoted block with its own thumbnail, title and description,
 * plus title and time TextViews among others. bind looks them up one by one and throws a
 * NullPointerException for the first absent id. With all ten present it casts the root and builds
 * the binding, which keeps eight of the children in fields.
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

import com.bun.miitmdid.R;
import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.ExpandableTextView;

public final class HolderMyPostCommonViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonImageView cover;

  @NonNull
  public final ExpandableTextView desc;

  @NonNull
  public final RelativeLayout quoteContent;

  @NonNull
  public final TextView quoteDesc;

  @NonNull
  public final TextView quoteTitle;

  @NonNull
  public final CommonImageView quoteVideoThumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters arrive in lookup order rather than field order, and several are TextViews, so
   * swapping tvTime and title, or quoteDesc and quoteTitle, would compile yet bind the wrong
   * views.
   */
  public HolderMyPostCommonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull CommonImageView cover,
      @NonNull ExpandableTextView desc, @NonNull CommonImageView quoteVideoThumb,
      @NonNull RelativeLayout quoteContent, @NonNull TextView quoteDesc,
      @NonNull ImageView ivUmbrella, @NonNull TextView quoteTitle, @NonNull TextView tvTime,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.quoteContent = quoteContent;
    this.quoteDesc = quoteDesc;
    this.quoteTitle = quoteTitle;
    this.quoteVideoThumb = quoteVideoThumb;
    this.title = title;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMyPostCommonViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // This id and the two from com.sdk.R below are read from R classes in other packages instead
      // of being written as numeric constants; each lookup uses whatever value those fields hold
      // at run time.
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = 2131231107;
      CommonImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = 2131231108;
      ExpandableTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = 2131231290;
      CommonImageView quoteVideoThumb = rootView.findViewById(id);
      if (quoteVideoThumb == null) {
        break missingId;
      }

      id = 2131231291;
      RelativeLayout quoteContent = rootView.findViewById(id);
      if (quoteContent == null) {
        break missingId;
      }

      id = 2131231736;
      TextView quoteDesc = rootView.findViewById(id);
      if (quoteDesc == null) {
        break missingId;
      }

      // ivUmbrella must exist for bind to succeed, even though no field of this class exposes it.
      id = 2131231839;
      ImageView ivUmbrella = rootView.findViewById(id);
      if (ivUmbrella == null) {
        break missingId;
      }

      id = 2131232022;
      TextView quoteTitle = rootView.findViewById(id);
      if (quoteTitle == null) {
        break missingId;
      }

      id = com.sdk.R.id.time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.sdk.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null views.
      return new HolderMyPostCommonViewBinding((ConstraintLayout) rootView, content, cover, desc,
          quoteVideoThumb, quoteContent, quoteDesc, ivUmbrella, quoteTitle, tvTime, title);
    }
    // If the id has no resource name, getResourceName itself throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
