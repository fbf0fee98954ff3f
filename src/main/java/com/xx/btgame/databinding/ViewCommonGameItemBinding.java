/*
 * Binds the view_common_game_item layout, a ConstraintLayout row with an icon, two LinearLayout
 * sections, a scrolling name and a tag flow layout. inflate creates the tree and forwards it to
 * bind. bind looks up the five children by ID and builds the binding. If any child is missing it
 * throws a NullPointerException naming the first absent ID. Fields are named by role, not by ID,
 * so the left and right sections map to the info and mid-layout fields respectively.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.FlowLayout;
import com.flamingo.basic_lib.widget.ScrollTextView;
import com.xx.btgame.R;

public final class ViewCommonGameItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under iconView.
   */
  @NonNull
  public final CommonImageView commonWidgetGameItemIcon;

  /**
   * Found under leftLayout.
   */
  @NonNull
  public final LinearLayout commonWidgetGameItemInfo;

  /**
   * Found under rightLayout.
   */
  @NonNull
  public final LinearLayout commonWidgetGameItemMidLayout;

  /**
   * Found under scroll_text and holds the item name.
   */
  @NonNull
  public final ScrollTextView commonWidgetGameItemName;

  /**
   * Found under tagFlow.
   */
  @NonNull
  public final FlowLayout commonWidgetGameTagContainer;

  /**
   * rootView and root receive the same object from bind. The argument order follows the lookup
   * order, so keep both in step when adding a view.
   */
  public ViewCommonGameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonImageView iconView, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull ScrollTextView scrollText,
      @NonNull ConstraintLayout root, @NonNull FlowLayout tagFlow) {
    this.rootView = rootView;
    this.commonWidgetGameItemIcon = iconView;
    this.commonWidgetGameItemInfo = leftLayout;
    this.commonWidgetGameItemMidLayout = rightLayout;
    this.commonWidgetGameItemName = scrollText;
    this.commonWidgetGameTagContainer = tagFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added below only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_common_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonGameItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iconView;
      CommonImageView iconView = (CommonImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = (LinearLayout) rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = (LinearLayout) rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.scroll_text;
      ScrollTextView scrollText = (ScrollTextView) rootView.findViewById(id);
      if (scrollText == null) {
        break missingId;
      }

      // This root cast sits between the scroll_text and tagFlow lookups. A root of another type
      // throws ClassCastException after the first four children were found, before tagFlow is
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tagFlow;
      FlowLayout tagFlow = (FlowLayout) rootView.findViewById(id);
      if (tagFlow == null) {
        break missingId;
      }

      // The root is cast again here for the rootView argument, and it is the same object as root.
      return new ViewCommonGameItemBinding((ConstraintLayout) rootView, iconView, leftLayout,
          rightLayout, scrollText, root, tagFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
