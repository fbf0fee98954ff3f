/*
 * Binds a game list screen's inflated layout to typed references for its nested scroll view, title
 * bar and list. inflate reads the layout and passes its root to bind. bind checks four ids in
 * order, including an image view, and throws with the first missing id's resource name.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityGameList0PlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NestedScrollView gameListNestedScrollView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final RecyclerView topAppsRecyclerView;

  /**
   * imageView sits between the scroll view and the title bar because bind passes views in lookup
   * order.
   */
  public ActivityGameList0PlayBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView gameListNestedScrollView, @NonNull ImageView imageView,
      @NonNull CommonTitleBar titleBar, @NonNull RecyclerView topAppsRecyclerView) {
    this.rootView = rootView;
    this.gameListNestedScrollView = gameListNestedScrollView;
    this.titleBar = titleBar;
    this.topAppsRecyclerView = topAppsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameList0PlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameList0PlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters; attaching is separate so bind
    // gets the inflated view.
    View root = inflater.inflate(2131427386, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameList0PlayBinding bind(@NonNull View rootView) {
    // Every view is required; the id of the first missing one is reported.
    int id;
    // If the image view lookup returns null, id still holds the image view's id, so the exception
    // names it even though the scroll view was found.
    missingId: {
      id = 2131231312;
      NestedScrollView gameListNestedScrollView = rootView.findViewById(id);
      if (gameListNestedScrollView == null) {
        break missingId;
      }

      id = 2131231512;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131231805;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131231914;
      RecyclerView topAppsRecyclerView = rootView.findViewById(id);
      if (topAppsRecyclerView == null) {
        break missingId;
      }

      // Needs the inflated root to be a LinearLayout; otherwise the cast throws after all four
      // lookups pass.
      return new ActivityGameList0PlayBinding((LinearLayout) rootView, gameListNestedScrollView,
          imageView, titleBar, topAppsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
