/*
 * Binds a FrameLayout root around a single MyLikeTipsView, exposed as the field view. bind looks
 * that child up once. A null result leaves the labeled block and produces a NullPointerException
 * naming the id; success casts the root and stores both views.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.message.view.widget.MyLikeTipsView;

public final class HolderMsgLikeTipsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyLikeTipsView view;

  public HolderMsgLikeTipsBinding(@NonNull FrameLayout rootView, @NonNull MyLikeTipsView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMsgLikeTipsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231721;
      MyLikeTipsView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Nothing else in the layout is checked, so other children may be absent without error.
      return new HolderMsgLikeTipsBinding((FrameLayout) rootView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
