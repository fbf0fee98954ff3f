/*
 * Opens AppConfig's rebate URL in a web view titled 游戏返利, through Navigator's after-login opener.
 */
package com.xx.btgame.module.main.view.fragment;

import android.view.View;

import com.xx.btgame.module.main.view.widget.MineTabFuncEntrance;

import app.account.Navigator;
import common.app.core.config.AppConfig;

/** 游戏返利 on the mine tab: its web page, after login. */
final class GameRebateClick implements View.OnClickListener {
   private final MineTabFuncEntrance entrance;

   GameRebateClick(MineTabFuncEntrance entrance) {
      this.entrance = entrance;
   }

   @Override
   public void onClick(View v) {
      // The context comes from the entrance held since construction, not from the clicked view v.
      Navigator.openWebViewAfterLogin(entrance.getContext(), "游戏返利", AppConfig.INSTANCE.getRebateUrl());
   }
}
