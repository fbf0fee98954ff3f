/*
 * Binds the feedback screen's inflated layout to typed references for its three edit fields, four
 * text views, submit layout, picture list and title bar. inflate reads the layout and passes its
 * root to bind. bind checks eleven ids in a fixed order and throws on the first one whose lookup
 * returns null. Only after all eleven pass does it call the constructor with the views in lookup
 * order.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final EditText editAccount;

  @NonNull
  public final TextView editPictureDesc;

  @NonNull
  public final TextView editPictureDesc1;

  @NonNull
  public final EditText editRealName;

  @NonNull
  public final TextView layoutLabel;

  @NonNull
  public final TextView layoutLabel1;

  @NonNull
  public final LinearLayout layoutSubmit;

  @NonNull
  public final RecyclerView showPicRecyclerView;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Several neighbouring parameters share a type, such as edit and editAccount or layoutLabel and
   * layoutLabel1, so swapping two arguments in a call would still compile but bind each field to
   * the other view.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull EditText editAccount, @NonNull TextView editPictureDesc,
      @NonNull TextView editPictureDesc1, @NonNull EditText editRealName,
      @NonNull LinearLayout lienarLayoutRoot, @NonNull TextView layoutLabel,
      @NonNull TextView layoutLabel1, @NonNull CommonTitleBar titleBar,
      @NonNull LinearLayout layoutSubmit, @NonNull ScrollView scrollViewRoot,
      @NonNull RecyclerView showPicRecyclerView) {
    this.rootView = rootView;
    this.edit = edit;
    this.editAccount = editAccount;
    this.editPictureDesc = editPictureDesc;
    this.editPictureDesc1 = editPictureDesc1;
    this.editRealName = editRealName;
    this.layoutLabel = layoutLabel;
    this.layoutLabel1 = layoutLabel1;
    this.titleBar = titleBar;
    this.layoutSubmit = layoutSubmit;
    this.showPicRecyclerView = showPicRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427382, parent, false);
    // When true, parent must be non-null; the root is added after inflation so bind still receives
    // the inflated view, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Every view is required; the id of the first missing one is reported.
    int id;
    // A failed lookup jumps past the return to the throw below; for example, if every view through
    // editRealName is found but layoutLabel is not, id still holds layoutLabel's id when the block
    // exits.
    missingId: {
      id = 2131231197;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = 2131231198;
      EditText editAccount = rootView.findViewById(id);
      if (editAccount == null) {
        break missingId;
      }

      id = 2131231199;
      TextView editPictureDesc = rootView.findViewById(id);
      if (editPictureDesc == null) {
        break missingId;
      }

      id = 2131231200;
      TextView editPictureDesc1 = rootView.findViewById(id);
      if (editPictureDesc1 == null) {
        break missingId;
      }

      id = 2131231201;
      EditText editRealName = rootView.findViewById(id);
      if (editRealName == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is this argument, so the cast only
      // requires the inflated root to be a LinearLayout.
      LinearLayout lienarLayoutRoot = (LinearLayout) rootView;

      id = 2131231203;
      TextView layoutLabel = rootView.findViewById(id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = 2131231204;
      TextView layoutLabel1 = rootView.findViewById(id);
      if (layoutLabel1 == null) {
        break missingId;
      }

      id = 2131231205;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131231206;
      LinearLayout layoutSubmit = rootView.findViewById(id);
      if (layoutSubmit == null) {
        break missingId;
      }

      // The scroll view is looked up like every other view, so a layout without it fails binding
      // with its name in the message.
      id = 2131231591;
      ScrollView scrollViewRoot = rootView.findViewById(id);
      if (scrollViewRoot == null) {
        break missingId;
      }

      id = 2131231913;
      RecyclerView showPicRecyclerView = rootView.findViewById(id);
      if (showPicRecyclerView == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, edit, editAccount,
          editPictureDesc, editPictureDesc1, editRealName, lienarLayoutRoot, layoutLabel,
          layoutLabel1, titleBar, layoutSubmit, scrollViewRoot, showPicRecyclerView);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
