package com.xx.btgame.module.favorite.view.holder;

import android.view.View;

/** The favourite card of a welfare post. */
public class HolderMyFavoriteWelfarePost extends HolderMyFavoriteNormalPost {
  public HolderMyFavoriteWelfarePost(View itemView) {
    super(itemView);
  }
}
