/*
 * Exposes a price text and a title text of a small layout. inflate builds the tree from that
 * layout and passes its root to bind, which looks up both children by id and throws naming the
 * first one missing.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.PriceTextView;

public final class MineInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PriceTextView priceText;

  @NonNull
  public final TextView titleText;

  public MineInfoItemBinding(@NonNull LinearLayout rootView, @NonNull PriceTextView priceText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so the caller's flag
    // decides it, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231635;
      // The cast requires the layout to declare this id as a PriceTextView or a subclass; a plain
      // TextView there would fail with ClassCastException.
      PriceTextView priceText = (PriceTextView) rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131231636;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new MineInfoItemBinding((LinearLayout) rootView, priceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
