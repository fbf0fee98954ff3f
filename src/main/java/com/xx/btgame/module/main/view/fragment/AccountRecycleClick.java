package com.xx.btgame.module.main.view.fragment;

import android.view.View;

import app.account.Navigator;

/** 小号回收 on the mine tab: the account recycle screen. */
final class AccountRecycleClick implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      Navigator.openAccountRecycle("我的tab");
   }
}
