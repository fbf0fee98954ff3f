package com.xx.btgame.module.favorite.view.holder;

import android.view.View;

/** The favourite card of a question. */
public class HolderMyFavoriteQA extends HolderMyFavoriteNormalPost {
  public HolderMyFavoriteQA(View itemView) {
    super(itemView);
  }
}
