package com.xx.btgame.module.favorite.view.holder;

import android.view.View;

/** The favourite card of a strategy (guide); it uses the normal post card. */
public class HolderMyFavoriteStrategy extends HolderMyFavoriteNormalPost {
  public HolderMyFavoriteStrategy(View itemView) {
    super(itemView);
  }
}
