/*
 * Binds an account list item with a ConstraintLayout root: an account name, a history item row, an
 * icon and a sign text. Its ids come from com.sdk.R, not from this package's R, so the layout
 * being bound must declare those ids. Only bind is offered, so the caller supplies an already
 * inflated root.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.sdk.R;

public final class HolderAccountRecycleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final LinearLayout historyItem;

  @NonNull
  public final CommonImageView icon;

  @NonNull
  public final TextView sign;

  public HolderAccountRecycleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountName, @NonNull LinearLayout historyItem,
      @NonNull CommonImageView icon, @NonNull TextView sign) {
    // Fields are assigned straight from the arguments; nothing here checks them, so bind is what
    // ensures they are non-null.
    this.rootView = rootView;
    this.accountName = accountName;
    this.historyItem = historyItem;
    this.icon = icon;
    this.sign = sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All four children must be found. The first one absent, in the order account_name,
   * history_item, icon, sign, is the one named in the exception.
   */
  @NonNull
  public static HolderAccountRecycleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_name;
      TextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.history_item;
      LinearLayout historyItem = rootView.findViewById(id);
      if (historyItem == null) {
        break missingId;
      }

      id = R.id.icon;
      CommonImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the four lookups, so a root of another type
      // containing all four children throws ClassCastException here.
      return new HolderAccountRecycleBinding((ConstraintLayout) rootView, accountName, historyItem,
          icon, sign);
    }
    // Resolves the failing id to its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
