/*
 * Binds a bill-consume row: a RelativeLayout root containing date, time and type text views and a
 * nested RecyclerView. bind checks the four children in the order dateView, timeView, typeView,
 * itemList and throws, naming the first one absent. Only bind is offered, so the caller passes an
 * already inflated root.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class HolderBillConsumeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView typeView;

  /**
   * The parameter order differs from the field order: timeView precedes typeView, itemList comes
   * last, and the itemView argument is the root itself as cast in bind.
   */
  public HolderBillConsumeBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateView,
      @NonNull TextView timeView, @NonNull RelativeLayout itemView, @NonNull TextView typeView,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.itemList = itemList;
    this.timeView = timeView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBillConsumeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dateView;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      // The root is cast here, between the time and type lookups. A root that is not a
      // RelativeLayout therefore throws ClassCastException only after dateView and timeView were
      // found, and before typeView or itemList are checked.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.typeView;
      TextView typeView = rootView.findViewById(id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, so the root and itemView arguments are the
      // same object.
      return new HolderBillConsumeBinding((RelativeLayout) rootView, dateView, timeView, itemView,
          typeView, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
