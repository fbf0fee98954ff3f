package com.xx.btgame.module.favorite.view.holder;

import android.view.View;

/** The favourite card of a research (survey) post. */
public class HolderMyFavoriteResearchPost extends HolderMyFavoriteNormalPost {
  public HolderMyFavoriteResearchPost(View itemView) {
    super(itemView);
  }
}
