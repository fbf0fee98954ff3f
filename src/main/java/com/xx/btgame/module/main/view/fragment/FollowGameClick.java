package com.xx.btgame.module.main.view.fragment;

import android.view.View;

import com.xx.btgame.module.main.view.widget.MineTabFuncEntrance;

import app.account.Navigator;

/** 我的游戏 (关注游戏 under DebugFlags.enabled) on the mine tab: the user's games, after login. */
final class FollowGameClick implements View.OnClickListener {
   private final MineTabFuncEntrance entrance;

   FollowGameClick(MineTabFuncEntrance entrance) {
      this.entrance = entrance;
   }

   @Override
   public void onClick(View v) {
      Navigator.openMyGame(entrance.getContext());
   }
}
