/*
 * Binds the record list layout, which holds a RecyclerView and a title bar under a LinearLayout
 * root, to typed fields. inflate inflates the layout and passes its root to bind. bind looks up
 * both children by id and returns the binding only if both are found; otherwise it throws with the
 * resource name of the first absent one.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityRecycleRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final CommonTitleBar titleBar;

  public ActivityRecycleRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recordList, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.recordList = recordList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout's own root.
    View root = inflater.inflate(2131427404, parent, false);
    // parent must be non-null when attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleRecordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // The list is checked before the title bar, so if both are absent the list's id is the one
    // reported.
    missingId: {
      id = 2131231880;
      RecyclerView recordList = (RecyclerView) rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      id = 2131231886;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new ActivityRecycleRecordBinding((LinearLayout) rootView, recordList, titleBar);
    }
    // Only reached through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
