/*
 * Binds the fragment_game_detail_sub_base layout: a LinearLayout root holding a
 * GameDetailSubNoDataTitle at R.id.empty_view and a RecyclerView at R.id.detailRecyclerView.
 * inflate creates the tree and passes the root to bind. bind requires both views to be present
 * before it builds the binding, and otherwise throws a NullPointerException naming the missing id.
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

import com.xx.btgame.R;
import com.xx.btgame.module.game_detail.widget.GameDetailSubNoDataTitle;

public final class FragmentGameDetailSubBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from R.id.detailRecyclerView, not from an id named recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentGameDetailSubBaseBinding(@NonNull LinearLayout rootView,
      @NonNull GameDetailSubNoDataTitle emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailSubBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching is done by hand so that bind searches the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_game_detail_sub_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailSubBaseBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // empty_view is checked first, so a layout without it fails here even when the list exists,
      // and the error names empty_view.
      id = R.id.empty_view;
      GameDetailSubNoDataTitle emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.detailRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise the cast throws ClassCastException after both
      // lookups succeed.
      return new FragmentGameDetailSubBaseBinding((LinearLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
