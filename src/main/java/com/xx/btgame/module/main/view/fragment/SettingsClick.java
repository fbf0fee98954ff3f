package com.xx.btgame.module.main.view.fragment;

import android.view.View;

import app.account.Navigator;

/** 设置 on the mine tab: the settings screen. */
final class SettingsClick implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      Navigator.openSettings();
   }
}
