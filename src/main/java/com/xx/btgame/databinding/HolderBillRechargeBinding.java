/*
 * Binds a recharge bill row: a RelativeLayout root with three text views for the money, time and
 * type of a recharge. bind resolves them by id in that order and returns a binding only when all
 * three exist. Otherwise it throws, naming the first missing one.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class HolderBillRechargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView rechargeMoneyView;

  @NonNull
  public final TextView rechargeTimeView;

  @NonNull
  public final TextView rechargeTypeView;

  public HolderBillRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rechargeMoneyView, @NonNull TextView rechargeTimeView,
      @NonNull TextView rechargeTypeView) {
    // The constructor only copies references; the non-null guarantee comes from bind's checks.
    this.rootView = rootView;
    this.rechargeMoneyView = rechargeMoneyView;
    this.rechargeTimeView = rechargeTimeView;
    this.rechargeTypeView = rechargeTypeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBillRechargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // If rechargeMoneyView is missing, the exception names it even when the other two are also
    // absent, because the block exits at the first null.
    missingId: {
      id = R.id.rechargeMoneyView;
      TextView rechargeMoneyView = rootView.findViewById(id);
      if (rechargeMoneyView == null) {
        break missingId;
      }

      id = R.id.rechargeTimeView;
      TextView rechargeTimeView = rootView.findViewById(id);
      if (rechargeTimeView == null) {
        break missingId;
      }

      id = R.id.rechargeTypeView;
      TextView rechargeTypeView = rootView.findViewById(id);
      if (rechargeTypeView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing view.
      return new HolderBillRechargeBinding((RelativeLayout) rootView, rechargeMoneyView,
          rechargeTimeView, rechargeTypeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
