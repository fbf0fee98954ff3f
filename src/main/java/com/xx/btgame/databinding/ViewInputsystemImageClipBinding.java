/*
 * Binds a LinearLayout-rooted screen containing a CommonTitleBar and a ClipImageLayout. The
 * one-argument inflate delegates with no parent and no attach, the three-argument one inflates a
 * fixed layout and calls bind, and bind finds both children by ID, throwing with the resource name
 * of the first one missing.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.ClipImageLayout;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ViewInputsystemImageClipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ClipImageLayout clipImage;

  public ViewInputsystemImageClipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull CommonTitleBar titleBar,
      @NonNull ClipImageLayout clipImage) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.clipImage = clipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputsystemImageClipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to derive layout params, and
    // nothing is attached; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputsystemImageClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427675, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputsystemImageClipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast once up front, and the same object is passed for both root-typed
      // constructor arguments.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = 2131232234;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131232263;
      ClipImageLayout clipImage = (ClipImageLayout) rootView.findViewById(id);
      if (clipImage == null) {
        break missingId;
      }

      return new ViewInputsystemImageClipBinding(rootView_, rootView_, titleBar, clipImage);
    }
    // id is the last ID assigned before the break, so a missing clip view reports the clip ID, not
    // the title bar's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
