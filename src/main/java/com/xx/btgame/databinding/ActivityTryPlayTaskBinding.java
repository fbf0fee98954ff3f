/*
 * Binds a task screen that has a title bar and a list inside a nested scroll container, exposing
 * them as typed fields. inflate creates the layout and passes its root to bind. bind requires four
 * child views, including a back icon that only has to be present, and throws naming the first ID
 * it cannot find.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityTryPlayTaskBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonTitleBar title;

  @NonNull
  public final RecyclerView tryPlayCon;

  @NonNull
  public final NestedScrollView tryPlayConScroll;

  /**
   * The back icon is a parameter but no field stores it, so callers cannot reach it through this
   * binding.
   */
  public ActivityTryPlayTaskBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconBack, @NonNull CommonTitleBar title,
      @NonNull RecyclerView tryPlayCon, @NonNull NestedScrollView tryPlayConScroll) {
    this.rootView = rootView;
    this.title = title;
    this.tryPlayCon = tryPlayCon;
    this.tryPlayConScroll = tryPlayConScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTryPlayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTryPlayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root; the manual addView below
    // then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(2131427413, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTryPlayTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131230954;
      // Missing the back icon still fails the bind here, before any other view is looked up.
      AppCompatImageView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = 2131232091;
      CommonTitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131232111;
      // The list sits inside tryPlayConScroll, so a caller usually reaches the list and its scroll
      // container through two separate fields.
      RecyclerView tryPlayCon = rootView.findViewById(id);
      if (tryPlayCon == null) {
        break missingId;
      }

      id = 2131232112;
      NestedScrollView tryPlayConScroll = rootView.findViewById(id);
      if (tryPlayConScroll == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ActivityTryPlayTaskBinding((FrameLayout) rootView, iconBack, title, tryPlayCon,
          tryPlayConScroll);
    }
    // id still holds the ID of the lookup that returned null, so this names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
