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
 * refreshLayout. Several entrance rows share the MineTabFuncEntrance type, so they are told apart
 * only by their IDs.
 */
public final class FragmentMainMineBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final MineTabFuncEntrance accountSafeEntrance;

  @NonNull
  public final MineTabFuncEntrance activeServiceEntrance;

  @NonNull
  public final MineTabFuncEntrance applyRecordEntrance;

  @NonNull
  public final ImageView feedbackCorner;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView hintCorner;

  @NonNull
  public final ImageView mineHeadBgImageView;

  @NonNull
  public final HolderMineTabUserLayout userInfoLayout;

  @NonNull
  public final MineTabFuncEntrance inviteRecordEntrance;

  @NonNull
  public final MineTabFuncEntrance inviteTaoliEntrance;

  @NonNull
  public final MineTabFuncEntrance vipEntrance;

  @NonNull
  public final MineTabFuncEntrance vipRechargeEntrance;

  /**
   * functionsLayout, contentLayout and topBar are taken as arguments but get no field. bind still
   * requires all three to be present in the layout.
   */
  public FragmentMainMineBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MineTabFuncEntrance accountSafeEntrance,
      @NonNull MineTabFuncEntrance activeServiceEntrance,
      @NonNull MineTabFuncEntrance applyRecordEntrance, @NonNull LinearLayout functionsLayout,
      @NonNull ImageView feedbackCorner, @NonNull LinearLayout contentLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView hintCorner,
      @NonNull ImageView mineHeadBgImageView, @NonNull HolderMineTabUserLayout userInfoLayout,
      @NonNull MineTopBar topBar, @NonNull MineTabFuncEntrance inviteRecordEntrance,
      @NonNull MineTabFuncEntrance inviteTaoliEntrance, @NonNull MineTabFuncEntrance vipEntrance,
      @NonNull MineTabFuncEntrance vipRechargeEntrance) {
    this.rootView = rootView;
    this.accountSafeEntrance = accountSafeEntrance;
    this.activeServiceEntrance = activeServiceEntrance;
    this.applyRecordEntrance = applyRecordEntrance;
    this.feedbackCorner = feedbackCorner;
    this.refreshLayout = refreshLayout;
    this.hintCorner = hintCorner;
    this.mineHeadBgImageView = mineHeadBgImageView;
    this.userInfoLayout = userInfoLayout;
    this.inviteRecordEntrance = inviteRecordEntrance;
    this.inviteTaoliEntrance = inviteTaoliEntrance;
    this.vipEntrance = vipEntrance;
    this.vipRechargeEntrance = vipRechargeEntrance;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.fragment_main_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMineBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Views are checked in this order, and the first one absent ends the search. Only that
      // single missing ID is reported, even when more views are gone.
      id = R.id.accountSafeEntrance;
      MineTabFuncEntrance accountSafeEntrance = rootView.findViewById(id);
      if (accountSafeEntrance == null) {
        break missingId;
      }

      id = R.id.activeServiceEntrance;
      MineTabFuncEntrance activeServiceEntrance = rootView.findViewById(id);
      if (activeServiceEntrance == null) {
        break missingId;
      }

      id = R.id.applyRecordEntrance;
      MineTabFuncEntrance applyRecordEntrance = rootView.findViewById(id);
      if (applyRecordEntrance == null) {
        break missingId;
      }

      // Looked up only so that a layout without this view fails here.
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

      // Same as functionsLayout: it must be present but is not kept on the binding.
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup happens here: refreshLayout is the root itself. A root of another type throws
      // ClassCastException at this point, before any later view is checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.hintCorner;
      ImageView hintCorner = rootView.findViewById(id);
      if (hintCorner == null) {
        break missingId;
      }

      id = R.id.mineHeadBgImageView;
      ImageView mineHeadBgImageView = rootView.findViewById(id);
      if (mineHeadBgImageView == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      HolderMineTabUserLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Required like functionsLayout, but not kept on the binding.
      id = R.id.topBar;
      MineTopBar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.inviteRecordEntrance;
      MineTabFuncEntrance inviteRecordEntrance = rootView.findViewById(id);
      if (inviteRecordEntrance == null) {
        break missingId;
      }

      id = R.id.inviteTaoliEntrance;
      MineTabFuncEntrance inviteTaoliEntrance = rootView.findViewById(id);
      if (inviteTaoliEntrance == null) {
        break missingId;
      }

      id = R.id.vipEntrance;
      MineTabFuncEntrance vipEntrance = rootView.findViewById(id);
      if (vipEntrance == null) {
        break missingId;
      }

      id = R.id.vipRechargeEntrance;
      MineTabFuncEntrance vipRechargeEntrance = rootView.findViewById(id);
      if (vipRechargeEntrance == null) {
        break missingId;
      }

      // refreshLayout and rootView end up referencing the same object.
      return new FragmentMainMineBinding((SwipeRefreshLayout) rootView, accountSafeEntrance,
          activeServiceEntrance, applyRecordEntrance, functionsLayout, feedbackCorner,
          contentLayout, refreshLayout, hintCorner, mineHeadBgImageView, userInfoLayout, topBar,
          inviteRecordEntrance, inviteTaoliEntrance, vipEntrance, vipRechargeEntrance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
