/*
 * Binds the activity_my_info layout: a linear root, a title bar, a TextView and eight
 * TextIndicateView items, seven of which are kept as fields. bind checks all ten children by ID in
 * a fixed order and throws on the first one that is absent; inflate creates the tree and hands its
 * root to bind. The unkept item is still looked up, so removing it from the layout makes binding
 * fail even though no field refers to it.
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
import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.TextIndicateView;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextIndicateView itemOne;

  @NonNull
  public final TextIndicateView itemTwo;

  @NonNull
  public final TextIndicateView itemThree;

  @NonNull
  public final TextIndicateView itemFour;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextIndicateView itemFive;

  @NonNull
  public final TextIndicateView itemSix;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextIndicateView itemSeven;

  // extraItem is required to be present but is not kept.
  public ActivityMyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextIndicateView itemOne, @NonNull TextIndicateView itemTwo,
      @NonNull TextIndicateView extraItem,
      @NonNull TextIndicateView itemThree, @NonNull TextIndicateView itemFour,
      @NonNull TextView infoText, @NonNull TextIndicateView itemFive,
      @NonNull TextIndicateView itemSix, @NonNull CommonTitleBar titleBar,
      @NonNull TextIndicateView itemSeven) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.infoText = infoText;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.titleBar = titleBar;
    this.itemSeven = itemSeven;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and a given parent only supplies layout params.
    // Attaching happens below, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID of the view that was missing.
    int id;
    // Each of the ten lookups must succeed before the return at the end of this block runs. A
    // single null breaks out to the throw below.
    missingId: {
      id = R.id.item_one;
      TextIndicateView itemOne = (TextIndicateView) rootView.findViewById(id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.item_two;
      TextIndicateView itemTwo = (TextIndicateView) rootView.findViewById(id);
      if (itemTwo == null) {
        break missingId;
      }

      // extra_item is checked third, between item_two and item_three, so its absence is reported
      // before any later item's.
      id = R.id.extra_item;
      TextIndicateView extraItem = (TextIndicateView) rootView.findViewById(id);
      if (extraItem == null) {
        break missingId;
      }

      id = R.id.item_three;
      TextIndicateView itemThree = (TextIndicateView) rootView.findViewById(id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.item_four;
      TextIndicateView itemFour = (TextIndicateView) rootView.findViewById(id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.info_text;
      // infoText is cast to a plain TextView. A view under this ID that is not a TextView throws
      // ClassCastException instead of reaching the null check.
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.item_five;
      TextIndicateView itemFive = (TextIndicateView) rootView.findViewById(id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.item_six;
      TextIndicateView itemSix = (TextIndicateView) rootView.findViewById(id);
      if (itemSix == null) {
        break missingId;
      }

      id = R.id.my_info_title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.item_seven;
      TextIndicateView itemSeven = (TextIndicateView) rootView.findViewById(id);
      if (itemSeven == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ActivityMyInfoBinding((LinearLayout) rootView, itemOne, itemTwo, extraItem,
          itemThree, itemFour, infoText, itemFive, itemSix, titleBar, itemSeven);
    }
    // Example: with item_four missing and every earlier view present, id holds R.id.item_four
    // here, and the message ends with a resource name of the form package:id/item_four.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
