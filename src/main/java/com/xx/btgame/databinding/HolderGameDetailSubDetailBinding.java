/*
 * Binds a LinearLayout root to its one ExpandableTextView child so that holders can reach the
 * child through a final field. bind looks the child up once. It either builds the binding or, when
 * the lookup returns null, throws a NullPointerException whose message carries the resource name
 * of that id.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.ExpandableTextView;

public final class HolderGameDetailSubDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableTextView gameDetailText;

  public HolderGameDetailSubDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView gameDetailText) {
    this.rootView = rootView;
    this.gameDetailText = gameDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGameDetailSubDetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131231126;
      ExpandableTextView gameDetailText = rootView.findViewById(id);
      if (gameDetailText == null) {
        break missingId;
      }

      // getRoot later returns this same cast root object.
      return new HolderGameDetailSubDetailBinding((LinearLayout) rootView, gameDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
