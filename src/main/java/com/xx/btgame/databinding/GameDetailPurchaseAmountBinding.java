/*
 * Binds a purchase-amount layout with a LinearLayout root: images, an amount text, a product
 * image, texts for discount type, price, discount and original price, and a plain view. bind looks
 * up twelve child views in a fixed order and returns a binding only if every one is found. Three
 * of them, two LinearLayouts and a FrameLayout, must be present for bind to succeed, just like the
 * views kept in fields. inflate creates the layout and delegates to bind.
 */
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

public final class GameDetailPurchaseAmountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * iconImage is filled from the view with id backIcon, and badgeImage from the one with id
   * backImage.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * amountText comes from id couponText, and productImage, a CommonImageView, from id
   * discountImage.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final CommonImageView productImage;

  @NonNull
  public final TextView discountTypeTextView;

  /**
   * priceText comes from id discountedPriceTextView, and dividerView from id discountedPriceView.
   * dividerView is typed only as View, so any view class at that id satisfies the lookup.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final View dividerView;

  /**
   * discountText is filled from id discountsTextView, and originalPriceText from id
   * originalPriceTextView.
   */
  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView originalPriceText;

  /**
   * Parameters follow bind's lookup order, with the root first; only the root and the nine public
   * views are assigned to fields.
   */
  public GameDetailPurchaseAmountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView amountText, @NonNull CommonImageView productImage,
      @NonNull FrameLayout discountFrame, @NonNull TextView discountTypeTextView,
      @NonNull TextView priceText, @NonNull View dividerView,
      @NonNull TextView discountText, @NonNull TextView originalPriceText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.amountText = amountText;
    this.productImage = productImage;
    this.discountTypeTextView = discountTypeTextView;
    this.priceText = priceText;
    this.dividerView = dividerView;
    this.discountText = discountText;
    this.originalPriceText = originalPriceText;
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

  @NonNull
  public static GameDetailPurchaseAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view equal to the layout root that bind casts.
    // Manual attaching requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.game_detail_purchase_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailPurchaseAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backIcon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      // This id is an integer literal rather than an R.id field. If the lookup fails, the message
      // names it through getResourceName, which throws Resources.NotFoundException if no resource
      // has that id.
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
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.discountImage;
      CommonImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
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
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.discountedPriceView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.discountsTextView;
      TextView discountText = rootView.findViewById(id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceText = rootView.findViewById(id);
      if (originalPriceText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The LinearLayout cast is the last check, so
      // a wrong root type is reported only when every child exists.
      return new GameDetailPurchaseAmountBinding((LinearLayout) rootView, iconImage, badgeImage,
          firstLayout, secondLayout, amountText, productImage, discountFrame,
          discountTypeTextView, priceText, dividerView, discountText,
          originalPriceText);
    }
    // getResourceName maps the id of the first missing view to its name. With several views
    // absent, only the earliest in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
