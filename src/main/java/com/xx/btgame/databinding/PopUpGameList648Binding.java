/*
 * Gives typed access to the children of the pop_up_game_list_648 layout. inflate builds the tree
 * and hands it to bind. bind finds each required child by ID under the root, casts it to its
 * widget type and passes the results to the constructor. The first child not found stops bind with
 * a NullPointerException that names its ID.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;
import com.xx.btgame.view.widget.roundlayout.RCRelativeLayout;

public final class PopUpGameList648Binding implements ViewBinding {
  @NonNull
  public final RCRelativeLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView sizeView;

  public PopUpGameList648Binding(@NonNull RCRelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView nameView, @NonNull TextView priceView, @NonNull TextView sizeView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.priceView = priceView;
    this.sizeView = sizeView;
  }

  @Override
  @NonNull
  public RCRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpGameList648Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params for the root, while attaching is left
    // to the check below. So parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.pop_up_game_list_648, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpGameList648Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed, and the
    // code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = (TextView) rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = (TextView) rootView.findViewById(id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.size_view;
      TextView sizeView = (TextView) rootView.findViewById(id);
      if (sizeView == null) {
        break missingId;
      }

      // The root itself is cast to RCRelativeLayout here, so a root of another type fails with
      // ClassCastException, not the missing-view error.
      return new PopUpGameList648Binding((RCRelativeLayout) rootView, iconView, nameView, priceView,
          sizeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
