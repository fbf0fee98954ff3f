/*
 * Binds the update-manager layout: a LinearLayout root holding one text view and a RecyclerView.
 * inflate produces the root and passes it to bind. bind resolves both children by id and throws,
 * naming the first one absent.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class FragmentUpdateManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView updateFragmentUpdateAll;

  @NonNull
  public final RecyclerView updateManRecyclerView;

  /**
   * Arguments are stored as given, with no checks; bind is the path that ensures none is null.
   */
  public FragmentUpdateManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView updateFragmentUpdateAll,
      @NonNull RecyclerView updateManRecyclerView) {
    this.rootView = rootView;
    this.updateFragmentUpdateAll = updateFragmentUpdateAll;
    this.updateManRecyclerView = updateManRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root rather than the
    // parent. An explicit addView follows when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both views are missing, only updateFragmentUpdateAll is reported, because it is looked up first.
   */
  @NonNull
  public static FragmentUpdateManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The view found under R.id.textView fills the updateFragmentUpdateAll field, and the one
      // under R.id.updatePackageRecyclerView fills updateManRecyclerView. Use these ids when
      // editing the layout.
      id = R.id.textView;
      TextView updateFragmentUpdateAll = rootView.findViewById(id);
      if (updateFragmentUpdateAll == null) {
        break missingId;
      }

      id = R.id.updatePackageRecyclerView;
      RecyclerView updateManRecyclerView = rootView.findViewById(id);
      if (updateManRecyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed. A root of another type that
      // does contain both children fails here with ClassCastException.
      return new FragmentUpdateManagerBinding((LinearLayout) rootView, updateFragmentUpdateAll,
          updateManRecyclerView);
    }
    // Converts the id left by the failing lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
