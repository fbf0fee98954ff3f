/*
 * Wraps an inflated game item layout that has a gift card area, keeping its ConstraintLayout root
 * and six required child views in final fields. The static bind looks up each child by resource id
 * in a fixed order. Only when every lookup succeeds does it cast the root and call the
 * constructor. The first absent view stops the lookups with a NullPointerException naming that id.
 * getRoot returns the same root object the constructor received.
 */
package com.xx.btgame.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xx.btgame.module.common.view.widget.CommonGameItemView;
import com.xx.btgame.module.common.view.widget.FavouriteDownloadButton;

public final class HolderGame648ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FavouriteDownloadButton downloadButton;

  @NonNull
  public final CommonGameItemView gameItemView;

  @NonNull
  public final View bgGiftCard;

  @NonNull
  public final TextView tvCheckGiftCode;

  @NonNull
  public final TextView tvGiftContent;

  @NonNull
  public final TextView tvGiftTitle;

  /**
   * The parameter order differs from the field order. tv648, tvLine and tvOffShelf (the gift code
   * link, content and title) are all TextViews, so swapping them binds the wrong views.
   */
  public HolderGame648ItemBinding(@NonNull ConstraintLayout rootView, @NonNull View spaceLine,
      @NonNull FavouriteDownloadButton download, @NonNull TextView tv648, @NonNull TextView tvLine,
      @NonNull TextView tvOffShelf, @NonNull CommonGameItemView gameItemView) {
    this.rootView = rootView;
    this.downloadButton = download;
    this.gameItemView = gameItemView;
    // The plain View that bind looks up first, passed in as spaceLine, becomes bgGiftCard.
    this.bgGiftCard = spaceLine;
    this.tvCheckGiftCode = tv648;
    this.tvGiftContent = tvLine;
    this.tvGiftTitle = tvOffShelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGame648ItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the throwing code after it can still read
    // the id of the view that was not found.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = 2131230953;
      View spaceLine = rootView.findViewById(id);
      if (spaceLine == null) {
        break missingId;
      }

      id = 2131230976;
      FavouriteDownloadButton download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = 2131232119;
      TextView tv648 = rootView.findViewById(id);
      if (tv648 == null) {
        break missingId;
      }

      id = 2131232154;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = 2131232155;
      TextView tvOffShelf = rootView.findViewById(id);
      if (tvOffShelf == null) {
        break missingId;
      }

      id = 2131232237;
      CommonGameItemView gameItemView = rootView.findViewById(id);
      if (gameItemView == null) {
        break missingId;
      }

      // The cast comes only after every lookup has succeeded, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new HolderGame648ItemBinding((ConstraintLayout) rootView, spaceLine, download,
          tv648, tvLine, tvOffShelf, gameItemView);
    }
    // getResourceName turns the numeric id into its resource name for the message; this String
    // local shares its spelling with the block label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
