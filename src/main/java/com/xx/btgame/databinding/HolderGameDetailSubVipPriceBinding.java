/*
 * Binds a price row whose root is a ConstraintLayout and exposes a TextView and a
 * GameDetailSubVIPPriceView as fields. bind checks three children by id in order. The third, an
 * RCRelativeLayout, must be present for bind to return, even though no field exposes it.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.game_detail.widget.GameDetailSubVIPPriceView;
import com.xx.btgame.view.widget.roundlayout.RCRelativeLayout;

public final class HolderGameDetailSubVipPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nonVip;

  @NonNull
  public final GameDetailSubVIPPriceView vipSubLayout;

  public HolderGameDetailSubVipPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView nonVip,
      @NonNull GameDetailSubVIPPriceView vipSubLayout,
      @NonNull RCRelativeLayout vipSubPriceLayout) {
    this.rootView = rootView;
    this.nonVip = nonVip;
    this.vipSubLayout = vipSubLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGameDetailSubVipPriceBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, the root is cast before any lookup, so a root of the wrong
    // type throws ClassCastException before any missing view can be reported.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // A missing nonVip stops the lookups at once, so ids further down are neither checked nor
      // reported.
      id = 2131232201;
      TextView nonVip = rootView.findViewById(id);
      if (nonVip == null) {
        break missingId;
      }

      id = 2131232254;
      GameDetailSubVIPPriceView vipSubLayout = rootView.findViewById(id);
      if (vipSubLayout == null) {
        break missingId;
      }

      id = 2131232255;
      RCRelativeLayout vipSubPriceLayout = rootView.findViewById(id);
      if (vipSubPriceLayout == null) {
        break missingId;
      }

      // The same root object fills both the rootView and rootLayout parameters.
      return new HolderGameDetailSubVipPriceBinding(rootLayout, rootLayout, nonVip,
          vipSubLayout, vipSubPriceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
