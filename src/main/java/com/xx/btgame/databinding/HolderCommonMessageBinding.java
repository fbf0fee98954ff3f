/*
 * Wraps an inflated message row whose top view is a RelativeLayout, giving typed access to its
 * date, detail, game and title TextViews. bind looks each child up by resource id, then passes the
 * views to the constructor, which keeps them in final fields, and getRoot returns the view bind
 * was given.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HolderCommonMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageDetail;

  @NonNull
  public final TextView messageGame;

  @NonNull
  public final TextView messageTitle;

  public HolderCommonMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageDate,
      @NonNull TextView messageDetail, @NonNull TextView messageGame, @NonNull TextView messageTitle,
      @NonNull LinearLayout operatingLayout, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.messageDate = messageDate;
    this.messageDetail = messageDetail;
    this.messageGame = messageGame;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  /**
   * Lookups run in a fixed order and stop at the first null. The id variable still holds that id,
   * so the message names the first missing view. For example, if messageGame is absent, id is
   * 2131231623 when the block is left.
   */
  @NonNull
  public static HolderCommonMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131231621;
      TextView messageDate = (TextView) rootView.findViewById(id);
      if (messageDate == null) {
        break missingId;
      }

      id = 2131231622;
      TextView messageDetail = (TextView) rootView.findViewById(id);
      if (messageDetail == null) {
        break missingId;
      }

      id = 2131231623;
      TextView messageGame = (TextView) rootView.findViewById(id);
      if (messageGame == null) {
        break missingId;
      }

      id = 2131231624;
      TextView messageTitle = (TextView) rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = 2131231625;
      LinearLayout operatingLayout = (LinearLayout) rootView.findViewById(id);
      if (operatingLayout == null) {
        break missingId;
      }

      // This cast runs only after every lookup succeeds, so a missing child is reported before a
      // wrong root type throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new HolderCommonMessageBinding((RelativeLayout) rootView, messageDate, messageDetail,
          messageGame, messageTitle, operatingLayout, rootLayout);
    }
    // getResourceName turns the numeric id into the resource name shown after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
