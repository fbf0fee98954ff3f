/*
 * Keeps typed references to the views of the settings screen layout, so callers reach each control
 * through a field instead of repeated lookups. inflate builds the layout from its resource and
 * passes the new root to bind. bind then finds each required child by ID in a fixed order,
 * stopping at the first absent one and throwing with that ID's resource name. The constructor only
 * stores what it is given, so bind is the path that checks the views actually exist.
 */
package com.xx.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.view.widget.CommonTitleBar;
import com.xx.btgame.view.widget.TextIndicateView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top of the inflated layout and the value getRoot returns; bind casts whatever view it receives
   * to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText clear;

  @NonNull
  public final TextIndicateView icNotice;

  @NonNull
  public final LinearLayout lyBtGame;

  @NonNull
  public final ToggleButton nbShow;

  @NonNull
  public final TextView operate;

  @NonNull
  public final CommonTitleBar title;

  @NonNull
  public final TextIndicateView tvAgreement;

  @NonNull
  public final LinearLayout txAgreement;

  @NonNull
  public final TextIndicateView tvNoticeDesc;

  @NonNull
  public final EditText updatePassword;

  @NonNull
  public final LinearLayout upgrade;

  /**
   * Takes views that have already been found; it does no null checks of its own, so a direct
   * caller must supply real views.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull EditText clear, @NonNull TextIndicateView icNotice, @NonNull LinearLayout lyBtGame,
      @NonNull ToggleButton nbShow, @NonNull TextView operate, @NonNull CommonTitleBar title,
      @NonNull TextIndicateView tvAgreement, @NonNull LinearLayout txAgreement,
      @NonNull TextIndicateView tvNoticeDesc, @NonNull EditText updatePassword,
      @NonNull Button actionButton, @NonNull LinearLayout upgrade) {
    this.rootView = rootView;
    this.clear = clear;
    this.icNotice = icNotice;
    this.lyBtGame = lyBtGame;
    this.nbShow = nbShow;
    this.operate = operate;
    this.title = title;
    this.tvAgreement = tvAgreement;
    this.txAgreement = txAgreement;
    this.tvNoticeDesc = tvNoticeDesc;
    this.updatePassword = updatePassword;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout parameters from, and the root
    // stays detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent while
    // still returning the layout's own root, which is the view bind searches from.
    View root = inflater.inflate(2131427408, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null parent
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception below; since lookups run in order, only the first missing view is
    // reported.
    missingId: {
      id = 2131230974;
      // The logout button must be present: if it is absent, the whole bind fails here even though
      // no field of this class refers to it.
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = 2131231188;
      EditText clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = 2131231674;
      TextIndicateView icNotice = rootView.findViewById(id);
      if (icNotice == null) {
        break missingId;
      }

      id = 2131231675;
      LinearLayout lyBtGame = rootView.findViewById(id);
      if (lyBtGame == null) {
        break missingId;
      }

      id = 2131231676;
      ToggleButton nbShow = rootView.findViewById(id);
      if (nbShow == null) {
        break missingId;
      }

      id = 2131231677;
      TextView operate = rootView.findViewById(id);
      if (operate == null) {
        break missingId;
      }

      id = 2131231678;
      CommonTitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131231679;
      TextIndicateView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = 2131231960;
      LinearLayout txAgreement = rootView.findViewById(id);
      if (txAgreement == null) {
        break missingId;
      }

      id = 2131231962;
      TextIndicateView tvNoticeDesc = rootView.findViewById(id);
      if (tvNoticeDesc == null) {
        break missingId;
      }

      id = 2131231963;
      EditText updatePassword = rootView.findViewById(id);
      if (updatePassword == null) {
        break missingId;
      }

      id = 2131231964;
      // Like the logout button, this one only has to exist for bind to succeed.
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131231965;
      LinearLayout upgrade = rootView.findViewById(id);
      if (upgrade == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, clear, icNotice,
          lyBtGame, nbShow, operate, title, tvAgreement, txAgreement, tvNoticeDesc, updatePassword,
          actionButton, upgrade);
    }
    // getResourceName turns the failing ID into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
