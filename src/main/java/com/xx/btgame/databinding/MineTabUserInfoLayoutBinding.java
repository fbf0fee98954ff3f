/*
 * Covers a layout made of an avatar, a name, several LinearLayout containers, three MineInfoItem
 * entries and a FlowLayout. inflate builds the tree and passes its root to bind, which resolves
 * children by id in a fixed order. The root must be a LinearLayout, because bind uses it both as
 * the binding's root and as one of the rows. Any absent child aborts bind with that child's
 * resource name.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.flamingo.basic_lib.widget.FlowLayout;
import com.xx.btgame.R;
import com.xx.btgame.module.main.view.widget.MineInfoItem;

public final class MineTabUserInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final MineInfoItem accountItem;

  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final MineInfoItem walletItem;

  @NonNull
  public final MineInfoItem settingsItem;

  /**
   * Takes eleven views in bind's order; when built by bind, the first and sixth arguments are the
   * same object.
   */
  public MineTabUserInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommonImageView avatarImage, @NonNull TextView nameText,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout infoHeaderLayout,
      @NonNull LinearLayout infoRow1Layout, @NonNull LinearLayout infoRow2Layout,
      @NonNull MineInfoItem accountItem, @NonNull FlowLayout tagLayout,
      @NonNull MineInfoItem walletItem, @NonNull MineInfoItem settingsItem) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.accountItem = accountItem;
    this.tagLayout = tagLayout;
    this.walletItem = walletItem;
    this.settingsItem = settingsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTabUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment follows below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_tab_user_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTabUserInfoLayoutBinding bind(@NonNull View rootView) {
    // id follows the current lookup; the step that reuses the root assigns no id because it cannot
    // fail.
    int id;
    missingId: {
      id = 2131231234;
      CommonImageView avatarImage = (CommonImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131231235;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131231236;
      LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131231359;
      LinearLayout infoHeaderLayout = (LinearLayout) rootView.findViewById(id);
      if (infoHeaderLayout == null) {
        break missingId;
      }

      // This slot is filled by the root layout itself.
      LinearLayout infoRow1Layout = (LinearLayout) rootView;

      id = 2131231630;
      LinearLayout infoRow2Layout = (LinearLayout) rootView.findViewById(id);
      if (infoRow2Layout == null) {
        break missingId;
      }

      id = 2131231634;
      // These items are cast directly, so the layout must declare these three ids with
      // MineInfoItem or a subclass, or bind throws ClassCastException instead of the missing-view
      // error.
      MineInfoItem accountItem = (MineInfoItem) rootView.findViewById(id);
      if (accountItem == null) {
        break missingId;
      }

      id = 2131231638;
      // Example: if this FlowLayout is absent, the six earlier id lookups have already succeeded,
      // their results are dropped, and the message names this id.
      FlowLayout tagLayout = (FlowLayout) rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131231664;
      MineInfoItem walletItem = (MineInfoItem) rootView.findViewById(id);
      if (walletItem == null) {
        break missingId;
      }

      id = 2131231665;
      MineInfoItem settingsItem = (MineInfoItem) rootView.findViewById(id);
      if (settingsItem == null) {
        break missingId;
      }

      // infoRow1Layout is the cast root, so it is passed both as the binding's root and as its row
      // argument, and getRoot returns that same view.
      return new MineTabUserInfoLayoutBinding(infoRow1Layout, avatarImage, nameText,
          infoLayout, infoHeaderLayout, infoRow1Layout, infoRow2Layout, accountItem, tagLayout,
          walletItem, settingsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
