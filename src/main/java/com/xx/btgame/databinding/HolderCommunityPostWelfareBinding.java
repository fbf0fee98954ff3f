package com.xx.btgame.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.community.view.PostWelfareContentView;

/**
 * Binds a post whose body is a single PostWelfareContentView. rootView and rootLayout refer to the
 * same ConstraintLayout.
 */
public final class HolderCommunityPostWelfareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PostWelfareContentView welfareContent;

  public HolderCommunityPostWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull PostWelfareContentView welfareContent) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.welfareContent = welfareContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HolderCommunityPostWelfareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A wrong root type fails with ClassCastException before
      // welfareContent is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131232132;
      PostWelfareContentView welfareContent = (PostWelfareContentView) rootView.findViewById(id);
      if (welfareContent == null) {
        break missingId;
      }

      return new HolderCommunityPostWelfareBinding(rootLayout, rootLayout, welfareContent);
    }
    // Reached only when welfareContent is absent, so the message always names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
