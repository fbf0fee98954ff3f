/*
 * Binds a RelativeLayout-rooted picker screen with a title bar, two ListViews, text views and
 * frame containers. The one-argument inflate delegates with no parent; the three-argument one
 * inflates a fixed layout and calls bind. bind looks up nine children in a fixed order, throws
 * NullPointerException naming the first missing ID, and passes the views positionally to the
 * constructor.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sdk.R;
import com.xx.btgame.view.widget.CommonTitleBar;

public final class ViewInputsystemImageGridBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView albumTextView;

  @NonNull
  public final ListView lvAlbum;

  @NonNull
  public final ListView picListView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final FrameLayout viewAlbum;

  @NonNull
  public final FrameLayout viewAlbumSwitch;

  /**
   * Arguments are matched by position, not by name: bind's title, leftList, rightList, emptyText,
   * leftContainer and rightContainer become albumTextView, lvAlbum, picListView, tvTips, viewAlbum
   * and viewAlbumSwitch. Reordering parameters here without changing the call in bind would
   * silently swap views of the same type.
   */
  public ViewInputsystemImageGridBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitleBar titleBar, @NonNull TextView albumTextView,
      @NonNull FrameLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull ListView lvAlbum, @NonNull ListView picListView, @NonNull TextView tvTips,
      @NonNull FrameLayout viewAlbum, @NonNull FrameLayout viewAlbumSwitch) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.albumTextView = albumTextView;
    this.lvAlbum = lvAlbum;
    this.picListView = picListView;
    this.tvTips = tvTips;
    this.viewAlbum = viewAlbum;
    this.viewAlbumSwitch = viewAlbumSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputsystemImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputsystemImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131427676, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputsystemImageGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID comes from an R class imported from another package rather than from a literal, so
      // the title bar in the layout must carry the value that constant holds.
      id = R.id.action_bar;
      CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131230907;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131231524;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = 2131231529;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131231592;
      // Both ListViews share a type, so swapping these two IDs would still bind without error but
      // would exchange the album and picture lists.
      ListView leftList = (ListView) rootView.findViewById(id);
      if (leftList == null) {
        break missingId;
      }

      id = 2131231836;
      ListView rightList = (ListView) rootView.findViewById(id);
      if (rightList == null) {
        break missingId;
      }

      id = 2131232195;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131232235;
      FrameLayout leftContainer = (FrameLayout) rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = 2131232248;
      FrameLayout rightContainer = (FrameLayout) rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      return new ViewInputsystemImageGridBinding((RelativeLayout) rootView, titleBar, title,
          container, contentLayout, leftList, rightList, emptyText, leftContainer, rightContainer);
    }
    // Lookup order is title bar, title, container, content layout, the two lists, empty text, then
    // the two frames; the first ID in that order that is not found is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
