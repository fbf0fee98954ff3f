/*
 * Binds a game list screen's inflated layout to typed references for a nested scroll view, title
 * bar, list and two price text views. inflate reads the layout and passes its root to bind. bind
 * checks six ids in order and throws with the first missing one's resource name. The scroll view,
 * image view and list use the same ids as in ActivityGameList0PlayBinding, while the title bar's
 * id differs.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityGameList648Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NestedScrollView gameListNestedScrollView;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final TextView priceDesc2;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final RecyclerView topAppsRecyclerView;

  /**
   * priceDesc and priceDesc2 are both TextViews at the end of the list, so swapping them in a call
   * compiles yet binds each field to the other view.
   */
  public ActivityGameList648Binding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView gameListNestedScrollView, @NonNull ImageView imageView,
      @NonNull CommonTitleBar titleBar, @NonNull RecyclerView topAppsRecyclerView,
      @NonNull TextView priceDesc, @NonNull TextView priceDesc2) {
    this.rootView = rootView;
    this.gameListNestedScrollView = gameListNestedScrollView;
    this.titleBar = titleBar;
    this.topAppsRecyclerView = topAppsRecyclerView;
    this.priceDesc = priceDesc;
    this.priceDesc2 = priceDesc2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameList648Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameList648Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427387, parent, false);
    // When true, parent must be non-null; the root is added after inflation so bind receives the
    // inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameList648Binding bind(@NonNull View rootView) {
    // Every view is required; the id of the first missing one is reported.
    int id;
    // For example, if all lookups through priceDesc succeed but priceDesc2's returns null, the
    // block exits with id at priceDesc2's id.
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

      id = 2131231806;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131231914;
      RecyclerView topAppsRecyclerView = rootView.findViewById(id);
      if (topAppsRecyclerView == null) {
        break missingId;
      }

      id = 2131232113;
      TextView priceDesc = rootView.findViewById(id);
      if (priceDesc == null) {
        break missingId;
      }

      id = 2131232143;
      TextView priceDesc2 = rootView.findViewById(id);
      if (priceDesc2 == null) {
        break missingId;
      }

      return new ActivityGameList648Binding((LinearLayout) rootView, gameListNestedScrollView,
          imageView, titleBar, topAppsRecyclerView, priceDesc, priceDesc2);
    }
    // getResourceName turns that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
