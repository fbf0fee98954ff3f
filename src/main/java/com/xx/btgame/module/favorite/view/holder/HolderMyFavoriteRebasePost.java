package com.xx.btgame.module.favorite.view.holder;

import android.view.View;

/** The favourite card of a rebate post. */
public class HolderMyFavoriteRebasePost extends HolderMyFavoriteNormalPost {
  public HolderMyFavoriteRebasePost(View itemView) {
    super(itemView);
  }
}
