package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

/**
 * Binds R.layout.game_detail_purchase_amount. bind requires thirteen views in total; three of them
 * are checked for presence only and have no field here.
 */
public final class GameDetailPurchaseAmountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final CommonImageView discountImage;

  @NonNull
  public final TextView discountTypeTextView;

  @NonNull
  public final TextView discountedPriceTextView;

  @NonNull
  public final View discountedPriceView;

  @NonNull
  public final TextView discountsTextView;

  @NonNull
  public final TextView originalPriceTextView;

  /**
   * Argument order must match the call in bind. Many neighbouring parameters share a type, such as
   * TextView or LinearLayout, so a swap would still compile and bind the wrong views.
   */
  public GameDetailPurchaseAmountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon, @NonNull ImageView backImage,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView couponText, @NonNull CommonImageView discountImage,
      @NonNull FrameLayout discountFrame, @NonNull TextView discountTypeTextView,
      @NonNull TextView discountedPriceTextView, @NonNull View discountedPriceView,
      @NonNull TextView discountsTextView, @NonNull TextView originalPriceTextView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.backImage = backImage;
    this.couponText = couponText;
    this.discountImage = discountImage;
    this.discountTypeTextView = discountTypeTextView;
    this.discountedPriceTextView = discountedPriceTextView;
    this.discountedPriceView = discountedPriceView;
    this.discountsTextView = discountsTextView;
    this.originalPriceTextView = originalPriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailPurchaseAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null when attachToParent is true. Inflation is detached so that the
   * returned view is the root, not the parent.
   */
  @NonNull
  public static GameDetailPurchaseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_detail_purchase_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of the thirteen views, in the order listed below,
   * that the layout lacks.
   */
  @NonNull
  public static GameDetailPurchaseAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      // This lookup uses a literal id rather than an R.id constant. A view without it still aborts
      // bind like any other lookup.
      id = 2131231858;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131231859;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.couponText;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.discountImage;
      CommonImageView discountImage = rootView.findViewById(id);
      if (discountImage == null) {
        break missingId;
      }

      id = 2131231863;
      FrameLayout discountFrame = rootView.findViewById(id);
      if (discountFrame == null) {
        break missingId;
      }

      id = R.id.discountTypeTextView;
      TextView discountTypeTextView = rootView.findViewById(id);
      if (discountTypeTextView == null) {
        break missingId;
      }

      id = R.id.discountedPriceTextView;
      TextView discountedPriceTextView = rootView.findViewById(id);
      if (discountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.discountedPriceView;
      View discountedPriceView = rootView.findViewById(id);
      if (discountedPriceView == null) {
        break missingId;
      }

      id = R.id.discountsTextView;
      TextView discountsTextView = rootView.findViewById(id);
      if (discountsTextView == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceTextView = rootView.findViewById(id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only when all thirteen lookups
      // have succeeded.
      return new GameDetailPurchaseAmountBinding((LinearLayout) rootView, backIcon, backImage,
          firstLayout, secondLayout, couponText, discountImage, discountFrame,
          discountTypeTextView, discountedPriceTextView, discountedPriceView, discountsTextView,
          originalPriceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
