/*
 * Binds the recycle_notice layout to four typed children: a title, a content text, a check box and
 * a time text. Either inflate overload builds the tree and calls bind, which resolves the children
 * in the order title_view, content_view, check_box, time_view. Only after every lookup succeeds
 * does it build the binding. Otherwise it throws a NullPointerException naming the first absent
 * ID.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class RecycleNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView timeView;

  public RecycleNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView contentView, @NonNull CheckBox checkBox, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.checkBox = checkBox;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root receives no layout params from a container and
    // is never attached. The caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_notice, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is then dereferenced, so a null
      // parent with true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = (TextView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.check_box;
      // The view under check_box must really be a CheckBox. A plain view with that ID passes the
      // null check but fails the cast with ClassCastException.
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = (TextView) rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes after all four lookups, so a wrong root type
      // surfaces only once every child has been found.
      return new RecycleNoticeBinding((LinearLayout) rootView, titleView, contentView, checkBox,
          timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
