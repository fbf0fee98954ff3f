/*
 * Binds the view_base_game_detail_top_desc layout, a RelativeLayout header holding a category
 * text, an icon, a scrolling title, a tag flow layout and a ViewStub. inflate builds the tree and
 * calls bind. bind resolves each child by ID and throws a NullPointerException naming the first
 * one absent. Field names differ from the IDs, so the mapping is noted on each field.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.FlowLayout;
import com.flamingo.basic_lib.widget.ScrollTextView;
import com.xx.btgame.R;

public final class ViewBaseGameDetailTopDescBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under the titleView ID, although the field is named for the category.
   */
  @NonNull
  public final TextView gameDetailTopDescApkCategory;

  /**
   * Found under iconView.
   */
  @NonNull
  public final CommonImageView gameDetailTopDescIcon;

  /**
   * Found under scroll_text and holds the title text.
   */
  @NonNull
  public final ScrollTextView gameDetailTopDescTitle;

  /**
   * Found under flowLayout and holds the tags.
   */
  @NonNull
  public final FlowLayout layoutGameDetailTopDescTag;

  /**
   * bind passes the same root object as both rootView and root.
   */
  public ViewBaseGameDetailTopDescBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleView, @NonNull CommonImageView iconView,
      @NonNull RelativeLayout root, @NonNull ScrollTextView scrollText,
      @NonNull FlowLayout flowLayout, @NonNull ViewStub syAct) {
    this.rootView = rootView;
    this.gameDetailTopDescApkCategory = titleView;
    this.gameDetailTopDescIcon = iconView;
    this.gameDetailTopDescTitle = scrollText;
    this.layoutGameDetailTopDescTag = flowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseGameDetailTopDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params while inflating. If attachToParent is true it must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.view_base_game_detail_top_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseGameDetailTopDescBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      CommonImageView iconView = (CommonImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // The root is cast before the scroll_text lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, after titleView and iconView were already found.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.scroll_text;
      ScrollTextView scrollText = (ScrollTextView) rootView.findViewById(id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlowLayout flowLayout = (FlowLayout) rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs. A ViewStub removes itself from its
      // parent once inflated, so binding a tree after that fails on this ID.
      id = R.id.sy_act;
      ViewStub syAct = (ViewStub) rootView.findViewById(id);
      if (syAct == null) {
        break missingId;
      }

      return new ViewBaseGameDetailTopDescBinding((RelativeLayout) rootView, titleView, iconView,
          root, scrollText, flowLayout, syAct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
