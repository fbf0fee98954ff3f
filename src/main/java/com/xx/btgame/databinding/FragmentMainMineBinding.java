/*
 * Wraps the fragment_main_mine layout, whose SwipeRefreshLayout root holds entrance rows, corner
 * and banner images, a user header and other containers. inflate builds the tree and passes its
 * root to bind. bind looks up every required id in a fixed order, treats the root itself as
 * mineRefresh, and builds the binding only when all lookups succeed. The first id not found is
 * named in a NullPointerException. The constructor's argument order must match bind's because many
 * views share a type.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.module.main.view.widget.HolderMineTabUserLayout;
import com.xx.btgame.module.main.view.widget.MineTabFuncEntrance;
import com.xx.btgame.module.main.view.widget.MineTopBar;

/**
 * Binding for R.layout.fragment_main_mine. The root is a SwipeRefreshLayout and is also exposed as
 * mineRefresh. Several entrance rows share the MineTabFuncEntrance type, so they are told apart
 * only by their IDs.
 */
public final class FragmentMainMineBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final MineTabFuncEntrance gameRebateEntrance;

  @NonNull
  public final MineTabFuncEntrance fourthEntrance;

  @NonNull
  public final MineTabFuncEntrance fifthEntrance;

  @NonNull
  public final ImageView feedbackCorner;

  @NonNull
  public final SwipeRefreshLayout mineRefresh;

  @NonNull
  public final ImageView hintCorner;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final HolderMineTabUserLayout userLayout;

  @NonNull
  public final MineTabFuncEntrance seventhEntrance;

  @NonNull
  public final MineTabFuncEntrance settingsEntrance;

  @NonNull
  public final MineTabFuncEntrance firstEntrance;

  @NonNull
  public final MineTabFuncEntrance secondEntrance;

  @NonNull
  public final ImageView mineTabBannerVip;

  @NonNull
  public final ImageView mineTabBannerMonthCard;

  /**
   * Parameters must stay in the same order as the arguments in bind. Many of them share the types
   * MineTabFuncEntrance or ImageView, so a reordering would compile and silently bind the wrong
   * rows.
   */
  public FragmentMainMineBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MineTabFuncEntrance gameRebateEntrance,
      @NonNull MineTabFuncEntrance fourthEntrance,
      @NonNull MineTabFuncEntrance fifthEntrance, @NonNull LinearLayout functionsLayout,
      @NonNull ImageView feedbackCorner, @NonNull LinearLayout contentLayout,
      @NonNull SwipeRefreshLayout mineRefresh, @NonNull ImageView hintCorner,
      @NonNull ImageView firstImage, @NonNull HolderMineTabUserLayout userLayout,
      @NonNull MineTopBar topBar, @NonNull MineTabFuncEntrance seventhEntrance,
      @NonNull MineTabFuncEntrance settingsEntrance, @NonNull MineTabFuncEntrance firstEntrance,
      @NonNull MineTabFuncEntrance secondEntrance, @NonNull ImageView mineTabBannerVip,
      @NonNull ImageView mineTabBannerMonthCard) {
    this.rootView = rootView;
    this.gameRebateEntrance = gameRebateEntrance;
    this.fourthEntrance = fourthEntrance;
    this.fifthEntrance = fifthEntrance;
    this.feedbackCorner = feedbackCorner;
    this.mineRefresh = mineRefresh;
    this.hintCorner = hintCorner;
    this.firstImage = firstImage;
    this.userLayout = userLayout;
    this.seventhEntrance = seventhEntrance;
    this.settingsEntrance = settingsEntrance;
    this.firstEntrance = firstEntrance;
    this.secondEntrance = secondEntrance;
    this.mineTabBannerVip = mineTabBannerVip;
    this.mineTabBannerMonthCard = mineTabBannerMonthCard;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the SwipeRefreshLayout root. If the parent
    // were attached, the inflater would return the parent instead and the cast in bind would fail.
    View root = inflater.inflate(R.layout.fragment_main_mine, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMineBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The check order is not the order of the fields. For example, if both gameRebateEntrance
      // and firstEntrance are missing, the error names gameRebateEntrance because it is checked
      // first.
      id = R.id.gameRebateEntrance;
      MineTabFuncEntrance gameRebateEntrance = rootView.findViewById(id);
      if (gameRebateEntrance == null) {
        break missingId;
      }

      id = R.id.fourthEntrance;
      MineTabFuncEntrance fourthEntrance = rootView.findViewById(id);
      if (fourthEntrance == null) {
        break missingId;
      }

      id = R.id.fifthEntrance;
      MineTabFuncEntrance fifthEntrance = rootView.findViewById(id);
      if (fifthEntrance == null) {
        break missingId;
      }

      // functionsLayout is required like any other view: a layout lacking it fails here with its
      // id in the message.
      id = R.id.functionsLayout;
      LinearLayout functionsLayout = rootView.findViewById(id);
      if (functionsLayout == null) {
        break missingId;
      }

      id = R.id.feedbackCorner;
      ImageView feedbackCorner = rootView.findViewById(id);
      if (feedbackCorner == null) {
        break missingId;
      }

      // contentLayout is likewise required. Its absence stops bind before the root is cast to
      // SwipeRefreshLayout below.
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup happens here: mineRefresh is the root itself. A root of another type throws
      // ClassCastException at this point, before any later view is checked.
      SwipeRefreshLayout mineRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.hintCorner;
      ImageView hintCorner = rootView.findViewById(id);
      if (hintCorner == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.userLayout;
      // HolderMineTabUserLayout is a custom type. The generic lookup casts to it, so a different
      // view type at R.id.userLayout throws ClassCastException.
      HolderMineTabUserLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // topBar is looked up and required. A missing MineTopBar makes bind fail even though all the
      // entrances were found.
      id = R.id.topBar;
      MineTopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.seventhEntrance;
      MineTabFuncEntrance seventhEntrance = rootView.findViewById(id);
      if (seventhEntrance == null) {
        break missingId;
      }

      id = R.id.settingsEntrance;
      MineTabFuncEntrance settingsEntrance = rootView.findViewById(id);
      if (settingsEntrance == null) {
        break missingId;
      }

      id = R.id.firstEntrance;
      MineTabFuncEntrance firstEntrance = rootView.findViewById(id);
      if (firstEntrance == null) {
        break missingId;
      }

      id = R.id.secondEntrance;
      MineTabFuncEntrance secondEntrance = rootView.findViewById(id);
      if (secondEntrance == null) {
        break missingId;
      }

      id = R.id.mineTabBannerVip;
      ImageView mineTabBannerVip = rootView.findViewById(id);
      if (mineTabBannerVip == null) {
        break missingId;
      }

      id = R.id.mineTabBannerMonthCard;
      // This is the last lookup. Passing it means every id in the chain resolved.
      ImageView mineTabBannerMonthCard = rootView.findViewById(id);
      if (mineTabBannerMonthCard == null) {
        break missingId;
      }

      // mineRefresh and rootView end up referencing the same object.
      return new FragmentMainMineBinding((SwipeRefreshLayout) rootView, gameRebateEntrance,
          fourthEntrance, fifthEntrance, functionsLayout, feedbackCorner,
          contentLayout, mineRefresh, hintCorner, firstImage, userLayout, topBar,
          seventhEntrance, settingsEntrance, firstEntrance, secondEntrance, mineTabBannerVip,
          mineTabBannerMonthCard);
    }
    // Only a break reaches here, with id set to the single lookup that returned null.
    // getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
