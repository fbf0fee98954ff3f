package com.xx.btgame.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.community.view.PostWelfareContentView;

/**
 * Binds a post whose body is a single PostWelfareContentView. rootView and communityPostWelfareRoot refer to the
 * same ConstraintLayout.
 */
public final class HolderCommunityPostWelfareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout communityPostWelfareRoot;

  @NonNull
  public final PostWelfareContentView tvCommunityPostWelfareContent;

  public HolderCommunityPostWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout communityPostWelfareRoot, @NonNull PostWelfareContentView tvCommunityPostWelfareContent) {
    this.rootView = rootView;
    this.communityPostWelfareRoot = communityPostWelfareRoot;
    this.tvCommunityPostWelfareContent = tvCommunityPostWelfareContent;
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
      // tvCommunityPostWelfareContent is checked.
      ConstraintLayout communityPostWelfareRoot = (ConstraintLayout) rootView;

      id = 2131232132;
      PostWelfareContentView tvCommunityPostWelfareContent = (PostWelfareContentView) rootView.findViewById(id);
      if (tvCommunityPostWelfareContent == null) {
        break missingId;
      }

      return new HolderCommunityPostWelfareBinding(communityPostWelfareRoot, communityPostWelfareRoot, tvCommunityPostWelfareContent);
    }
    // Reached only when tvCommunityPostWelfareContent is absent, so the message always names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
