/*
 * Binds the search_top_view layout, a RelativeLayout holding a back icon, a search input, a clear
 * icon, a middle container and a title. inflate builds the tree and calls bind. bind resolves the
 * children by ID in a fixed order, and a missing one ends it with a NullPointerException naming
 * that ID. Field names differ from the IDs for two views, so code reading the input or clear
 * button goes through searchInputEdit and searchDeleteInput.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class SearchTopViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * Holds the view found under search_input.
   */
  @NonNull
  public final EditText searchInputEdit;

  /**
   * Holds the view found under search_delete_input, passed in as clearIcon.
   */
  @NonNull
  public final ImageView searchDeleteInput;

  @NonNull
  public final TextView titleView;

  /**
   * The middleLayout argument is accepted here, but no field is assigned from it.
   */
  public SearchTopViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon,
      @NonNull EditText searchInput, @NonNull ImageView clearIcon,
      @NonNull LinearLayout middleLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchInputEdit = searchInput;
    this.searchDeleteInput = clearIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. When attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.search_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = (EditText) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_delete_input;
      ImageView clearIcon = (ImageView) rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      // middle_layout is still checked, so bind fails if it is absent, exactly as for the views
      // kept in fields.
      id = R.id.middle_layout;
      LinearLayout middleLayout = (LinearLayout) rootView.findViewById(id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root runs only after all five lookups pass, so a wrong root
      // type is reported as ClassCastException, not as a missing ID.
      return new SearchTopViewBinding((RelativeLayout) rootView, backIcon, searchInput, clearIcon,
          middleLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
