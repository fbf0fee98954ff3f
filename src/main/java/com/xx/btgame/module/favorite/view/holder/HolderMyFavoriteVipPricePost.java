package com.xx.btgame.module.favorite.view.holder;

import android.view.View;

/** The favourite card of a VIP price post. */
public class HolderMyFavoriteVipPricePost extends HolderMyFavoriteNormalPost {
  public HolderMyFavoriteVipPricePost(View itemView) {
    super(itemView);
  }
}
