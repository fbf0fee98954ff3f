package com.xx.btgame.module.main.view.fragment;

import android.view.View;

import app.account.Navigator;

/** 我的收藏 on the mine tab: the favourites screen, after login. */
final class MyFavoritesClick implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      Navigator.openMyFavorites();
   }
}
