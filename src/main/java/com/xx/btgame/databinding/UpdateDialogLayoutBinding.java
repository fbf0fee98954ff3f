/*
 * Wraps the update_dialog_layout tree so dialog code can set its title, content, buttons and
 * progress text through typed fields. Either inflate overload builds the tree and passes it to
 * bind. bind resolves eleven child IDs, stops at the first missing one with a
 * NullPointerException, and otherwise builds the binding from them plus the FrameLayout root. The
 * constructor receives twelve views, but only the root and seven children are kept in fields.
 * Field names follow the dialog roles, not the IDs, so the mapping from ID to field is noted on
 * each field.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.R;

public final class UpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under title_view.
   */
  @NonNull
  public final TextView updateDialogTitle;

  /**
   * Found under content_view.
   */
  @NonNull
  public final TextView updateDialogContent;

  /**
   * Found under confirm_view.
   */
  @NonNull
  public final TextView updateDialogBtnPos;

  /**
   * Found under cancel_view.
   */
  @NonNull
  public final TextView updateDialogBtnNeg;

  /**
   * Found under update_dialog_horizontal_divider and typed only as View, since bind does not cast
   * it.
   */
  @NonNull
  public final View divider;

  /**
   * Found under update_dialog_progress_text_view.
   */
  @NonNull
  public final TextView progressText;

  /**
   * Found under update_dialog_vertical_divider, again typed as plain View.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * The argument order matches the lookup order in bind. Reordering one side without the other
   * would put views into the wrong fields, because several arguments share the TextView and
   * LinearLayout types.
   */
  public UpdateDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView updateDialogTitle,
      @NonNull TextView updateDialogContent, @NonNull LinearLayout topLayout,
      @NonNull TextView updateDialogBtnPos, @NonNull TextView updateDialogBtnNeg, @NonNull View divider,
      @NonNull LinearLayout bottomLayout, @NonNull TextView progressText,
      @NonNull View bottomDivider, @NonNull ProgressBar progressBar, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.updateDialogTitle = updateDialogTitle;
    this.updateDialogContent = updateDialogContent;
    this.updateDialogBtnPos = updateDialogBtnPos;
    this.updateDialogBtnNeg = updateDialogBtnNeg;
    this.divider = divider;
    this.progressText = progressText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root gets no container layout params and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done explicitly below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is title_view, content_view, top_layout, confirm_view, cancel_view,
    // update_dialog_horizontal_divider, update_dialog_btn_view, update_dialog_progress_text_view,
    // update_dialog_vertical_divider, update_dialog_progress_bar, icon_view. Only the first
    // missing one is reported.
    missingId: {
      id = R.id.title_view;
      TextView updateDialogTitle = (TextView) rootView.findViewById(id);
      if (updateDialogTitle == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView updateDialogContent = (TextView) rootView.findViewById(id);
      if (updateDialogContent == null) {
        break missingId;
      }

      // top_layout must exist for bind to succeed, even though the binding keeps no field for it.
      // The same holds for update_dialog_btn_view, the progress bar and icon_view below.
      id = R.id.top_layout;
      LinearLayout topLayout = (LinearLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      TextView updateDialogBtnPos = (TextView) rootView.findViewById(id);
      if (updateDialogBtnPos == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      TextView updateDialogBtnNeg = (TextView) rootView.findViewById(id);
      if (updateDialogBtnNeg == null) {
        break missingId;
      }

      id = R.id.update_dialog_horizontal_divider;
      // There is no cast here, so any View type with the divider ID is accepted. The same holds
      // for update_dialog_vertical_divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.update_dialog_btn_view;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.update_dialog_progress_text_view;
      TextView progressText = (TextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.update_dialog_vertical_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.update_dialog_progress_bar;
      // This cast requires a ProgressBar. A view of an unrelated class with this ID throws
      // ClassCastException, not the missing-view error.
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all eleven lookups. A root of another
      // type is therefore reported as ClassCastException once every child exists.
      return new UpdateDialogLayoutBinding((FrameLayout) rootView, updateDialogTitle, updateDialogContent,
          topLayout, updateDialogBtnPos, updateDialogBtnNeg, divider, bottomLayout, progressText, bottomDivider,
          progressBar, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
