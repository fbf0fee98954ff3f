/*
 * Holds a FrameLayout and exposes it as the binding's root view through the ViewBinding interface.
 */
package com.xx.btgame.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the field's current value, since the public, non-final field can be reassigned by
    // callers.
    return rootView;
  }
}
